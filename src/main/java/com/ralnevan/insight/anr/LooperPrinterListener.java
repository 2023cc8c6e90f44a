/*
 * Base for main-looper listeners. Subclasses report whether they are on, and the default start and
 * end hooks flip inDispatch so it is true only while a message runs. The two time fields are
 * static and shared by every listener.
 */
package com.ralnevan.insight.anr;

/** Told when the main looper starts and ends a message; the times are those of the latest log line. */
public abstract class LooperPrinterListener {
    static volatile long currentMillis;
    static volatile long currentThreadMillis;
    volatile boolean inDispatch;

    public abstract boolean isEnabled();

    public void onDispatchStart(String log) {
        inDispatch = true;
    }

    public void onDispatchEnd(String log) {
        inDispatch = false;
    }
}
