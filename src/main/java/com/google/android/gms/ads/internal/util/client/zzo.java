/*
 * Logs at debug, info and warning under the "Ads" tag; zzm tells whether a level is enabled for
 * that tag, which by Android's default holds from INFO upward.
 */
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

/** The ad code's log. */
public final class zzo {
    private static final String TAG = "Ads";

    private zzo() {
    }

    public static void zze(String message) {
        Log.d(TAG, message);
    }

    public static void zzi(String message) {
        Log.i(TAG, message);
    }

    public static void zzj(String message) {
        Log.w(TAG, message);
    }

    public static void zzk(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static boolean zzm(int level) {
        return Log.isLoggable(TAG, level);
    }
}
