/*
 * Runs tracking tasks one at a time, in submission order, on a single worker thread created on
 * first use.
 */
package com.mbridge.msdk.tracker;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TrackTaskExecutor {
    /**
     * Created on the first execute call; volatile so other threads see the assigned pool.
     */
    private volatile ThreadPoolExecutor executor;

    // Runs the wrapped task and swallows any exception it throws.
    private static final class SafeRunnable implements Runnable {
        private final Runnable task;

        public SafeRunnable(Runnable runnable) {
            this.task = runnable;
        }

        @Override
        public void run() {
            if (!TrackerUtils.isNull(this.task)) {
                try {
                    // Catching Exception keeps the single worker alive after a failing task so
                    // later tasks still run; Errors are not caught.
                    this.task.run();
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""), "", e);
                    }
                }
            }
        }
    }

    public TrackTaskExecutor() {
    }

    // Single worker thread; tasks rejected after shutdown are dropped.
    private ThreadPoolExecutor createExecutor() {
        // One core and one maximum thread with an unbounded queue, so extra tasks wait in FIFO
        // order instead of starting new threads.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, UnityPlayerActivity.adjustValue(""));
            }
        }, new ThreadPoolExecutor.DiscardPolicy());
    }

    public synchronized void execute(Runnable runnable) {
        if (this.executor == null) {
            this.executor = createExecutor();
        }
        // Once the pool is shut down, submissions are ignored and no new pool is created.
        if (!this.executor.isShutdown()) {
            this.executor.execute(new SafeRunnable(runnable));
        }
    }
}
