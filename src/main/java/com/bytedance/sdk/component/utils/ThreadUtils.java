/*
 * Creates looper threads for background handlers.
 */
package com.bytedance.sdk.component.utils;

import android.os.HandlerThread;

/** Threads with a looper. */
public class ThreadUtils {
    /** A started HandlerThread. */
    public static HandlerThread newHandlerThread(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        // Started before returning, so the caller can take its looper at once.
        thread.start();
        return thread;
    }
}
