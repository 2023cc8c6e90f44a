/*
 * Three static single-thread executors, created at class load. Tasks on each one run one at a time
 * in submission order, so stores never overlap each other and uploads never overlap each other.
 * Store and upload work still don't wait on each other.
 */
package com.bytedance.sdk.openadsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The ad SDK's background threads: storing events, uploading, and timed work. */
public class TaskExecutor {
    private static final ExecutorService STORE = Executors.newSingleThreadExecutor(r -> thread(r, "openads-store"));
    private static final ExecutorService UPLOAD = Executors.newSingleThreadExecutor(r -> thread(r, "openads-upload"));
    private static final ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor(r -> thread(r, "openads-timer"));

    private static Thread thread(Runnable r, String name) {
        Thread t = new Thread(r, name);
        // Daemon threads don't keep the process's JVM alive on their own.
        t.setDaemon(true);
        return t;
    }

    public static ExecutorService getStoreExecutor() {
        return STORE;
    }

    public static ExecutorService getUploadExecutor() {
        return UPLOAD;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        return SCHEDULED;
    }
}
