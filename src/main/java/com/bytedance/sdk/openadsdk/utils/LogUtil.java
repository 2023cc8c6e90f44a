/*
 * Writes error and debug lines under one fixed tag; String.valueOf turns a null message into the
 * text "null", so logging it doesn't fail.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.util.Log;

/** The ad SDK's log. */
public class LogUtil {
    static final String TAG = "openadsdk";

    public static String getTag() {
        return TAG;
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
