/*
 * Reads the device language from the resource configuration and converts pixels to dp.
 */
package com.bytedance.sdk.component.adexpress.mc;

import android.content.Context;

import java.util.Locale;

public class UiUtils {
    /** The key of the device language (e.g. "en"). */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** Pixels to dp. */
    public static int pxToDp(Context context, float px) {
        // Adds 0.5 before truncating, which rounds the result: 75 px at density 2 is 37.5, which
        // becomes 38 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
