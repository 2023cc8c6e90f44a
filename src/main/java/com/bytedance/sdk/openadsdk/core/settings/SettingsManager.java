/*
 * An eagerly created singleton that hands out settings groups.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.stats.UploadSettings;

/** Settings groups of the SDK. */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public UploadSettings getUploadSettings() {
        // A new UploadSettings is made on every call, so two calls never return the same object.
        return new UploadSettings();
    }
}
