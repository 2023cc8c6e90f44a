/*
 * Flushes the report queue so queued reports go out, and drops any Throwable so the crash handling
 * that follows still runs.
 */
package com.ralnevan.insight.hooks;

import com.ralnevan.insight.upload.ReportQueue;

/** Runs on a crash before the listeners: sends what the report queue still holds. */
public final class CrashHooks {
    public static void invoke() {
        try {
            ReportQueue.getInstance().flush();
        } catch (Throwable ignored) {
        }
    }
}
