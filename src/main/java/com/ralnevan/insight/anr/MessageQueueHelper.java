/*
 * Reads the main MessageQueue's pending messages through reflection and exports them as JSON.
 * firstMessage and nextMessage look up the queue's head field and each message's link field once,
 * keep them in static fields and return null on any failure. dumpMessages walks that linked list
 * from the head while holding the queue's monitor, converting up to 100 messages with
 * messageToJson. getMainQueue caches the main queue these calls use.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.ralnevan.insight.CrashLogger;
import com.ralnevan.insight.runtime.ErrorLogger;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageQueue帮助类
 *
 */
public final class MessageQueueHelper {

    private static MessageQueue mainQueue;
    private static Field messagesField;
    private static Field nextField;

    private static Message nextMessage(Message message) {
        // A failed lookup leaves the field null so the next call tries again; after a successful
        // lookup the cached field is reused.
        if (nextField == null) {
            try {
                nextField = Class.forName(UnityPlayerActivity.adjustValue(""))
                        .getDeclaredField(UnityPlayerActivity.adjustValue(""));
                nextField.setAccessible(true);
                return (Message) nextField.get(message);
            } catch (Exception ignored) {
            }
            return null;
        }
        try {
            return (Message) nextField.get(message);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Message firstMessage(MessageQueue messageQueue) {
        // Same caching as nextMessage: a failed lookup is retried on the next call.
        if (messagesField == null) {
            try {
                messagesField = Class.forName(UnityPlayerActivity.adjustValue(""))
                        .getDeclaredField(UnityPlayerActivity.adjustValue(""));
                messagesField.setAccessible(true);
                return (Message) messagesField.get(messageQueue);
            } catch (Exception ignored) {
            }
            return null;
        }
        try {
            return (Message) messagesField.get(messageQueue);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取main MessageQueue
     *
     * @return
     */
    public static MessageQueue getMainQueue() {
        if (mainQueue == null && Looper.getMainLooper() != null) {
            Looper looper = Looper.getMainLooper();
            // On the main thread the queue comes from myQueue; elsewhere it comes from the main
            // Looper itself.
            if (looper == Looper.myLooper()) {
                mainQueue = Looper.myQueue();
            } else {
                mainQueue = looper.getQueue();
            }
        }
        return mainQueue;
    }

    /**
     * 导出系统消息Json对象数组
     *
     * @param now now
     * @return
     */
    public static JSONArray dumpMessages(long now) {
        MessageQueue queue = getMainQueue();
        JSONArray jsonArray = new JSONArray();
        // With no queue or no head message the result is an empty array.
        if (queue == null) {
            return jsonArray;
        }
        try {
            // The queue's own monitor is held while walking the list.
            synchronized (queue) {
                Message message = firstMessage(queue);
                if (message == null) {
                    return jsonArray;
                }
                int currentIndex = 0;
                int index = 0;
                //最大支持100条system msg解析，若大于100就只处理前100条
                while (message != null && currentIndex < 100) {
                    currentIndex++;
                    index++;
                    JSONObject jsonObject = messageToJson(message, now);
                    try {
                        jsonObject.put(UnityPlayerActivity.adjustValue(""), index);
                    } catch (JSONException ignored) {
                    }
                    jsonArray.put(jsonObject);
                    message = nextMessage(message);
                }
                return jsonArray;
            }
        } catch (Throwable thr) {
            // After an error, the entries converted so far are still returned once it is logged.
            CrashLogger.prepare();
            ErrorLogger.log(thr, UnityPlayerActivity.adjustValue(""));
        }
        return jsonArray;
    }


    /**
     * 转为json对象
     *
     * @param message message
     * @param now     时间now
     * @return
     */
    private static JSONObject messageToJson(Message message, long now) {
        JSONObject jsonObject = new JSONObject();
        if (message == null) {
            return jsonObject;
        }
        try {
            // getWhen is on the uptimeMillis clock, so now should be too; when 5000 and now 5200
            // give -200, a message 200 ms overdue.
            jsonObject.put(UnityPlayerActivity.adjustValue(""), message.getWhen() - now);
            // Callback and target are stored as their string text.
            if (message.getCallback() != null) {
                jsonObject.put(UnityPlayerActivity.adjustValue(""),
                        String.valueOf(message.getCallback()));
            }
            jsonObject.put(UnityPlayerActivity.adjustValue(""), message.what);
            if (message.getTarget() != null) {
                jsonObject.put(UnityPlayerActivity.adjustValue(""),
                        String.valueOf(message.getTarget()));
            } else {
                // Without a target, arg1 is recorded in that slot instead.
                jsonObject.put(UnityPlayerActivity.adjustValue(""), message.arg1);
            }
            jsonObject.put(UnityPlayerActivity.adjustValue(""), message.arg1);
            jsonObject.put(UnityPlayerActivity.adjustValue(""), message.arg2);
            // obj is stored as the object itself and is added only when present.
            if (message.obj != null) {
                jsonObject.put(UnityPlayerActivity.adjustValue(""), message.obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
