package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/** The template renderer's globals: the app context (set by the start) and its feature switch. */
public class mc_2 {
    private static Context context;
    private static boolean enabled;

    /** Sets the app context and the feature switch. */
    public static void Kjv(Context appContext, boolean featureEnabled) {
        context = appContext.getApplicationContext();
        enabled = featureEnabled;
    }

    /** The app context. */
    public static Context Kjv() {
        return context;
    }

    /** The feature switch. */
    public static boolean Yhp() {
        return enabled;
    }
}
