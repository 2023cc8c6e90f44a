/*
 * Thin pass-through that reads a long setting by key from SdkSettings, with the caller's default.
 */
package com.bytedance.sdk.openadsdk.config;

import com.bytedance.sdk.openadsdk.settings.SdkSettings;

/** Numbers the settings server sets (SdkSettings). */
public class RemoteConfig {
    public static long getValue(String key, long def) {
        return SdkSettings.getLong(key, def);
    }
}
