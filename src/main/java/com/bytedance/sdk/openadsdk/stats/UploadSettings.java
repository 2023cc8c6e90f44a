/*
 * Reads upload retry settings from SdkSettings on each call, with 3 retries, retries on and a
 * 5-second delay as defaults.
 */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.settings.SdkSettings;

/** How event uploads are retried (SdkSettings): most retries, whether to retry, seconds before a retry. */
public class UploadSettings {
    /**
     * The event type does not change the value; every type shares one setting.
     */
    public int getMaxRetryCount(String eventType) {
        return SdkSettings.getInt("upload_max_retry", 3);
    }

    public boolean isRetryEnabled() {
        return SdkSettings.getBoolean("upload_retry_enabled", true);
    }

    public long getRetryDelay(String eventType) {
        return SdkSettings.getLong("upload_retry_delay", 5L);
    }
}
