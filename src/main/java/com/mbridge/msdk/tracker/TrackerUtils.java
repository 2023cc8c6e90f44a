/*
 * Static helpers for a persisted tracking queue: null and emptiness checks, a cursor close that
 * swallows errors, tiered retry delays, and rebuilding queue records from database rows. readTasks
 * turns each row into a TrackEvent wrapped in a TrackEventRecord, and hasReadyTask and
 * isEventReady then treat an event as ready when its state is 1. readTasks advances the cursor it
 * is given but never closes it, so the caller should pass it to closeCursor afterwards.
 */
package com.mbridge.msdk.tracker;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class TrackerUtils {
    // === PURE FUNCTIONS ===

    /**
     * 计算失败任务重试延时（分级退避：10次前默认延时，之后每10次递增60秒，最大5分钟）
     */
    public static long getRetryDelay(int retryCount, long configuredDelay, long defaultDelay) {
        // A non-positive count or a configured delay of 0 returns the default at once.
        if (retryCount <= 0 || configuredDelay == 0)
            return defaultDelay;

        // Tiers are inclusive at their upper bound: count 10 still gets the default, 11 to 20 get
        // 60000 ms, 35 gets 180000 ms, and 51 or more stay at 300000 ms.
        if (retryCount <= 10)
            return defaultDelay;
        if (retryCount <= 20)
            return 60000;
        if (retryCount <= 30)
            return 120000;
        if (retryCount <= 40)
            return 180000;
        if (retryCount <= 50)
            return 240000;
        return 300000;
    }

    static boolean isNotNull(Object o) {
        return o != null;
    }

    static boolean isNull(Object o) {
        return o == null;
    }

    static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    static void closeCursor(Cursor cursor) {
        // Null and already-closed cursors are left alone, and any exception from close is
        // swallowed so cleanup never throws to the caller.
        try {
            if (isNotNull(cursor) && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignore) {
        }
    }

    static boolean isEventReady(TrackEvent event) {
        return isNotNull(event) && event.getState() == 1;
    }

    static boolean hasReadyTask(List<TrackEventRecord> tasks) {
        if (isListEmpty(tasks))
            return false;

        // Null records and records without an event are skipped rather than failing; the scan
        // stops at the first event in state 1.
        for (TrackEventRecord record : tasks) {
            if (isNull(record))
                continue;
            TrackEvent event = record.getEvent();
            if (isNull(event))
                continue;
            if (event.getState() == 1)
                return true;
        }
        return false;
    }

    static List<TrackEventRecord> readTasks(Cursor cursor) {
        List<TrackEventRecord> queueTasks = new ArrayList<>();
        int nameIndex;
        int typeIndex;
        int timeIndex;
        int dataIndex;
        int priorityIndex;
        int labelIndex;
        int idIndex;
        int reportCountIndex;
        int retryCountIndex;
        int readyIndex;
        int closedIndex;
        int nextReportTimeIndex;
        int groupNameIndex;
        // All column indexes are resolved once before any row is read; if any lookup throws, the
        // method returns the empty list without touching the rows.
        try {
            nameIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            typeIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            timeIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            dataIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            priorityIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            labelIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            idIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            reportCountIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            retryCountIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            readyIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            closedIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            nextReportTimeIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
            groupNameIndex = cursor.getColumnIndex(UnityPlayerActivity.adjustValue(""));
        } catch (Exception e) {
            return queueTasks;
        }

        // Reading starts from the cursor's current position, so a cursor already moved past some
        // rows yields only the remaining ones.
        while (cursor.moveToNext()) {
            try {
                String name = cursor.getString(nameIndex);
                TrackEvent event = new TrackEvent(name);
                event.setType(cursor.getInt(typeIndex));
                event.setTime(cursor.getLong(timeIndex));
                // A data column that is not valid JSON throws JSONException, which drops only that
                // row; the loop continues with the next one.
                event.setData(MintegralNetworkBridge.jsonObjectInit(cursor.getString(dataIndex)));
                event.setPriority(cursor.getInt(priorityIndex));
                event.setLabel(cursor.getString(labelIndex));
                event.setId(cursor.getLong(idIndex));

                TrackEventRecord record = new TrackEventRecord(event);
                record.setReportCount(cursor.getInt(reportCountIndex));
                record.setRetryCount(cursor.getInt(retryCountIndex));
                int readyFlag = cursor.getInt(readyIndex);
                // The stored flags are inverted: a stored 0 means ready (and, two lines down,
                // closed), so a row with 1 in this column gives setReady(false).
                record.setReady(readyFlag == 0);
                int closedFlag = cursor.getInt(closedIndex);
                record.setClosed(closedFlag == 0);
                record.setNextReportTime(cursor.getLong(nextReportTimeIndex));

                String groupName = cursor.getString(groupNameIndex);
                // A null or empty group name is replaced by a fixed fallback name.
                if (TextUtils.isEmpty(groupName))
                    groupName = UnityPlayerActivity.adjustValue("");
                record.setGroupName(groupName);
                queueTasks.add(record);
            } catch (JSONException e) {
                if (DebugConfig.enabled)
                    Log.e(UnityPlayerActivity.adjustValue(""), "", e);
            }
        }
        return queueTasks;
    }
}
