/*
 * Runs a daemon thread that checks once a second whether the main thread has run the last posted
 * ping. If a ping stays pending for 5000 ms, the reporter is told once that an ANR has started.
 * When the main thread finally runs the ping, the next pass posts a new one and rearms the mark.
 * The reporter is flushed on every pass, blocked or not. The thread starts in the constructor, so
 * creating the object starts the watching.
 */
package com.ralnevan.insight.anr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** The ANR watchdog: pings the main thread, marks an ANR start when it stays blocked, and has the reporter check. */
final class AnrWatcher implements Runnable {
    private static final long CHECK_MILLIS = 1000L;
    private static final long BLOCK_MILLIS = 5000L;
    private final AnrReporter reporter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Thread thread;
    private volatile boolean running = true;
    /** Uptime when the pending ping was posted, -1 once the main thread has run it. */
    private volatile long pingPosted = -1L;
    private boolean marked;
    /**
     * Runs on the main thread; clearing the time is the sign that the main loop is alive.
     */
    private final Runnable ping = () -> pingPosted = -1L;

    AnrWatcher(AnrReporter reporter) {
        this.reporter = reporter;
        thread = new Thread(this, "insight-anr");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (running) {
            long now = SystemClock.uptimeMillis();
            if (pingPosted < 0) {
                pingPosted = now;
                // marked is read and written only on the watcher thread, so it needs no volatile.
                marked = false;
                mainHandler.post(ping);
            } else if (!marked && now - pingPosted >= BLOCK_MILLIS) {
                marked = true;
                reporter.markAnrStart();
            }
            // Flushing happens on every pass, independent of whether a block was seen.
            reporter.flush();
            try {
                // An interrupt from stop or resume cuts the sleep short, so the loop reacts at
                // once.
                Thread.sleep(CHECK_MILLIS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    void stop() {
        running = false;
        // The interrupt wakes the sleep, so the loop sees running as false without waiting out the
        // second.
        thread.interrupt();
    }

    /** Starts a fresh ping at once, so that time spent asleep does not count as a block. */
    void resume() {
        pingPosted = -1L;
        thread.interrupt();
    }
}
