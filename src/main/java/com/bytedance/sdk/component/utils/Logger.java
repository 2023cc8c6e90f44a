/*
 * Writes debug and error logs through android.util.Log, converting null messages to text.
 */
package com.bytedance.sdk.component.utils;

import android.util.Log;

/** The ad SDK's logger, over android.util.Log. */
public class Logger {
    public static void log(String tag, String message) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            // Parts are joined without separators; log(tag, "a", 1, null) logs "a1null".
            sb.append(message);
        }
        Log.d(tag, sb.toString());
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
