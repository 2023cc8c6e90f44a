/*
 * Gets the crash time, the thread, the Throwable, the report folder name, the stack text, and
 * whether the crash is ignored.
 */
package com.ralnevan.insight.crashhandler;

/** Takes a Java crash once CrashHandler has written its file. */
public interface CrashListener {
    void onCrash(long crashTime, Thread thread, Throwable throwable, String dirName, String stack, boolean ignored);
}
