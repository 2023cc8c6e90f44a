/*
 * Snapshots Java heap and system memory into JSON: heap_used is total minus free, and sys_avail
 * and sys_low come from the ActivityManager.
 */
package com.ralnevan.insight.runtime;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

/** Memory at the time of a report. */
public final class RuntimeInfo {
    public static JSONObject describe(Context context) {
        JSONObject info = new JSONObject();
        // Any failure, such as a missing ActivityManager, stops the snapshot there but keeps the
        // heap values already put.
        try {
            Runtime runtime = Runtime.getRuntime();
            info.put("heap_max", runtime.maxMemory());
            info.put("heap_used", runtime.totalMemory() - runtime.freeMemory());
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            info.put("sys_avail", memory.availMem);
            info.put("sys_low", memory.lowMemory);
        } catch (Throwable ignored) {
        }
        return info;
    }
}
