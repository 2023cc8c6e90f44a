/*
 * Creates on first use, and then shares, one cached thread pool for background work and one
 * Handler bound to the main looper.
 */
package com.mbridge.msdk.foundation.same.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background pool and its main-thread handler. */
public class ThreadPoolUtil {
    private static volatile ExecutorService executor;
    private static volatile Handler handler;

    public static ExecutorService getExecutor() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // pool, and the second check keeps two threads from each creating one.
        if (executor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (executor == null) executor = Executors.newCachedThreadPool();
            }
        }
        return executor;
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (ThreadPoolUtil.class) {
                // Posting to this handler runs code on the main thread, whichever thread posts.
                if (handler == null) handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }
}
