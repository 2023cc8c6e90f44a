/*
 * On the main thread the task runs at once, before the call returns; from any other thread it is
 * queued on a main-looper Handler and runs later.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread: now when already there, else posted. */
public class MainThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
