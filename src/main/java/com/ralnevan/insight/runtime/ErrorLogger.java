/*
 * Turns a Throwable into its full trace text with Log.getStackTraceString and logs it through
 * ApmLog under the caller's tag.
 */
package com.ralnevan.insight.runtime;

import com.ralnevan.insight.ApmLog;

import android.util.Log;

/** Logs the monitor's own errors under a tag. */
public final class ErrorLogger {
    public static void log(Throwable throwable, String tag) {
        ApmLog.log(tag, Log.getStackTraceString(throwable));
    }
}
