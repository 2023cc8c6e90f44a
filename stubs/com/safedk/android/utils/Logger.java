/*
 * Forwards each message to android.util.Log at debug level under one fixed tag.
 */
package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for the build-time instrumentation's logger: passes the message to android.util.Log. */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
