/*
 * Sends an error message and its exception to the Android log under one fixed tag.
 */
package util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "AdEvents";

    private LogUtil() {
    }

    public static void error(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
