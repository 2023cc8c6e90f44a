/*
 * Starts a named HandlerThread when constructed and posts work to its looper. Tasks run one at a
 * time in the order posted, and delayed tasks run after their delay.
 */
package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/** The monitor's own background thread. */
public final class Scheduler {
    private final Handler handler;

    Scheduler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
