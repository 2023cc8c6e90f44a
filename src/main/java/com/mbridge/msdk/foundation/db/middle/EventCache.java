/*
 * Keeps a list of report records as a JSON array held in static state and mirrored to preferences
 * under storageKey. The singleton constructor loads the stored array once. add, removeBefore and
 * incrementCount each change the in-memory array and then write the whole array back through
 * saveRecords, while getPendingIds only reads it. Each record is a flat JSON object built by
 * createRecord, and the other methods read its fields back with adjustValue-produced keys, so
 * those keys must stay in step across all of these methods.
 */
package com.mbridge.msdk.foundation.db.middle;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.entity.ReportEntity;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件缓存管理类，用于存储事件记录，
 * 支持增加次数统计和按时间清理，
 * 底层依赖 {@link com.mbridge.msdk.foundation.tools.PreferenceUtil} 持久化。
 */
public class EventCache {
    
    /**
     * Runs once per process through getInstance. By then the static initialisers have set records
     * to an empty array, which loadRecords uses as its fallback.
     */
    private EventCache() {
        loadRecords();
    }


    private static EventCache instance;

    /**
     * Shared by every method. removeBefore and incrementCount replace it with a rebuilt array
     * rather than editing it, although incrementCount does mutate the matching record objects it
     * carries over.
     */
    private static JSONArray records = new JSONArray();

    private static String tag = "";

    /**
     * Preference key used by both loadRecords and saveRecords. Data written under one key value is
     * not read back if the key changes.
     */
    private static String storageKey = "";

    public static EventCache getInstance() {
        // Double-checked locking. The unsynchronized check avoids taking the lock once the
        // instance exists, and the second check inside the lock stops two threads that both saw
        // null from each building an instance.
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }

        return instance;
    }

    /**
     * 从本地存储加载事件记录列表。
     */
    private void loadRecords() {
        try {
            // The current array's text is passed as the default, so on first run the value is the
            // empty array's serialization and parsing leaves an empty list. A stored value that is
            // not a String fails the cast, and a malformed one fails parsing; either way the
            // exception is logged and records keeps its prior contents.
            Object cached = PreferenceUtil.getValue(ControllerManager.getInstance().getContext(), storageKey, records.toString());
            if (!TextUtils.isEmpty((String) cached)) {
                records = new JSONArray((String) cached);
            }
        } catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 将当前事件记录列表保存到本地存储。
     */
    private void saveRecords() {
        try {
            if (records != null) {
                PreferenceUtil.putValue(ControllerManager.getInstance().getContext(), storageKey, records.toString());
            }
        } catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
        }
    }

    /**
     * 构造单条事件记录 JSON 对象。
     *
     * @param reportId   上报ID
     * @param eventType  事件类型
     * @param retryCount 重试次数
     * @param createTime 创建时间
     * @param maxCount   最大次数
     * @param state      事件状态
     * @return 事件记录 JSONObject
     */
    private JSONObject createRecord(String reportId, int eventType, int retryCount, long createTime, int maxCount, int state) {
        JSONObject record = null;
        try {
            // record is assigned before the puts, so if a put throws, the partly filled object is
            // still returned. Null comes back only if construction itself fails.
            record = new JSONObject();
            record.put(UnityPlayerActivity.adjustValue(""), reportId);
            record.put(UnityPlayerActivity.adjustValue(""), eventType);
            record.put(UnityPlayerActivity.adjustValue(""), retryCount);
            record.put(UnityPlayerActivity.adjustValue(""), createTime);
            record.put(UnityPlayerActivity.adjustValue(""), maxCount);
            record.put(UnityPlayerActivity.adjustValue(""), state);
        } catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
        }
        return record;
    }

    /**
     * 删除所有早于指定时间戳的事件记录。
     *
     * @param timestamp 阈值时间戳
     */
    public void removeBefore(long timestamp) {
        if (records != null) {
            JSONArray filtered = new JSONArray();
            // Rebuilds the array, keeping only entries whose long value under that key is at least
            // timestamp; a missing value reads as 0. With threshold 150, entries at 100 and 200
            // leave just the 200 one. Elements that are not JSON objects throw, are logged, and
            // are dropped from the result.
            for (int i = 0; i < records.length(); i++) {
                try {
                    JSONObject record = records.getJSONObject(i);
                    if (record != null && record.optLong(UnityPlayerActivity.adjustValue("")) >= timestamp) {
                        filtered.put(record);
                    }
                } catch (JSONException e) {
                    LogUtil.e(tag, e.getMessage());
                }
            }
            records = filtered;
        }
        // Persists even when records was null, in which case saveRecords writes nothing.
        saveRecords();
    }

    /**
     * 添加一条事件记录。
     *
     * @param entity     上报实体
     */
    public void add(ReportEntity entity) {
        if (entity != null) {
            JSONObject record = createRecord(
                    entity.getReportId(),
                    entity.getEventType(),
                    entity.getRetryCount(),
                    entity.getCreateTime(),
                    entity.getMaxCount(),
                    entity.getState());
            // Each successful add writes the full array to preferences right away, so the cost
            // grows with the number of stored records.
            if (record != null) {
                if (records == null) {
                    records = new JSONArray();
                }
                records.put(record);
                saveRecords();
            }
        }
    }

    /**
     * 增加指定事件ID对应的重试次数。
     *
     * @param reportId 事件ID
     */
    public void incrementCount(String reportId) {
        String retryKey = UnityPlayerActivity.adjustValue("");
        if (records != null) {
            JSONArray updated = new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                try {
                    JSONObject record = records.getJSONObject(i);
                    if (record != null) {
                        String id = record.optString(UnityPlayerActivity.adjustValue(""), "");
                        // Every record whose id equals reportId is bumped, so duplicates all
                        // advance. A missing id reads as empty, and a null reportId matches
                        // nothing.
                        if (id.equals(reportId)) {
                            // A missing counter reads as 0, so the first increment stores 1; a
                            // stored 2 becomes 3.
                            int count = record.optInt(retryKey, 0);
                            record.put(retryKey, count + 1);
                            updated.put(record);
                        } else {
                            updated.put(record);
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(tag, e.getMessage());
                }
            }

            // The rebuilt array replaces records only when it is non-empty. If every element
            // failed to parse, the old array is kept and saved unchanged.
            if (updated.length() > 0) {
                records = updated;
            }
            saveRecords();
        }
    }

    /**
     * 获取次数尚未达到最大次数的事件ID列表。
     *
     * @return 待处理事件ID数组
     */
    public String[] getPendingIds() {
        List<String> ids = new ArrayList<String>();
        if (records != null) {
            for (int i = 0; i < records.length(); i++) {
                try {
                    JSONObject record = records.getJSONObject(i);
                    if (record != null) {
                        // An id is returned when its first int field is below its second. Missing
                        // fields read as 0, so such records are never pending. Values 1 and 3
                        // match; 3 and 3 do not.
                        if (record.optInt(UnityPlayerActivity.adjustValue("")) < record.optInt(UnityPlayerActivity.adjustValue(""))) {
                            ids.add(record.optString(UnityPlayerActivity.adjustValue("")));
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(tag, e.getMessage());
                }
            }
        }
        // Copies the ids in array order. With no records the result is a zero-length array, not
        // null.
        String[] arr = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            arr[i] = ids.get(i);
        }
        return arr;
    }

}
