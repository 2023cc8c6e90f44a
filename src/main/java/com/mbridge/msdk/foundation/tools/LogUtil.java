/*
 * Wraps android.util.Log. DEBUG is read on every call, and String.valueOf turns a null message
 * into "null" before it reaches Log.
 */
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

import com.mbridge.msdk.MBridgeConstans;

/** The SDK's log: debug lines only when MBridgeConstans.DEBUG is on, errors always. */
public class LogUtil {
    public static void d(String tag, String msg) {
        if (MBridgeConstans.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (MBridgeConstans.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
