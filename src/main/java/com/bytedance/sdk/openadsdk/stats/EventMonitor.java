/*
 * Counts how often each stage of the event-log engine starts, ends and uploads, in one
 * process-wide map keyed by stage name plus a suffix; markUpload also writes a debug line with the
 * event code and timeout.
 */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.utils.LogUtil;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the event-log engine's stages: starts, results (allowed or not) and uploads. */
public class EventMonitor {
    public static final String STAGE_STORE = "store";
    public static final String STAGE_UPLOAD = "upload";
    /**
     * Keys are the stage plus a suffix, e.g. markResult(STAGE_UPLOAD, false) counts under
     * "upload.fail"; counts are kept until the process ends.
     */
    static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private static void count(String name) {
        // computeIfAbsent is atomic per key on a ConcurrentHashMap, so two threads counting a new
        // name share one counter and lose no increment.
        COUNTS.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
    }

    public static void markStart(String stage) {
        count(stage + ".start");
    }

    public static void markResult(String stage, boolean allowed) {
        count(stage + (allowed ? ".ok" : ".fail"));
    }

    public static void markUpload(String stage, boolean allowed, int eventCode, long timeoutMs) {
        count(stage + (allowed ? ".allowed" : ".held"));
        LogUtil.d(stage + " event " + eventCode + " timeout " + timeoutMs);
    }
}
