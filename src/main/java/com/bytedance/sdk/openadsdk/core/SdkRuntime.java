/*
 * Process-wide singleton that owns one ActivityHolder, created with the class, so every caller of
 * getActivityHolder gets that same holder.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.utils.ActivityHolder;

/** What the ad SDK keeps while the app runs: the holder of the app's resumed activity (registered by the start). */
public class SdkRuntime {
    private static final SdkRuntime INSTANCE = new SdkRuntime();
    private final ActivityHolder activityHolder = new ActivityHolder();

    public static SdkRuntime getInstance() {
        return INSTANCE;
    }

    public ActivityHolder getActivityHolder() {
        return activityHolder;
    }
}
