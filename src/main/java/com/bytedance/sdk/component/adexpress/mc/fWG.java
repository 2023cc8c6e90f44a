package com.bytedance.sdk.component.adexpress.mc;

import android.content.Context;

import java.util.Locale;

public class fWG {
    /** The key of the device language (e.g. "en"). */
    public static String GNk(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** Pixels to dp. */
    public static int Yhp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
