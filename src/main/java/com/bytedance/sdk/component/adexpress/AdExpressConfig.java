/*
 * Static holder for the renderer's app context and feature switch. init must run first; until then
 * getContext gives null and isFeatureEnabled gives false.
 */
package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/** The template renderer's globals: the app context (set by the start) and its feature switch. */
public class AdExpressConfig {
    private static Context context;
    private static boolean enabled;

    /** Sets the app context and the feature switch. */
    public static void init(Context appContext, boolean featureEnabled) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held; a null appContext throws.
        context = appContext.getApplicationContext();
        enabled = featureEnabled;
    }

    /** The app context. */
    public static Context getContext() {
        return context;
    }

    /** The feature switch. */
    public static boolean isFeatureEnabled() {
        return enabled;
    }
}
