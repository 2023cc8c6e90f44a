/*
 * Thin wrappers over android.util.Log.
 */
package com.bykv.vk.openvk.preload.geckox.logger;

import android.util.Log;

import java.util.Arrays;

/**
 * Log of the offline-package code.
 */
public final class GeckoLogger {

    private GeckoLogger() {
    }

    public static void d(String tag, Object... args) {
        // deepToString joins the arguments, and prints nested arrays by their contents: d("T",
        // "a", 1) logs "[a, 1]".
        Log.d(tag, Arrays.deepToString(args));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
