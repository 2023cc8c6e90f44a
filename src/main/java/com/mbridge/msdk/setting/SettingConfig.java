/*
 * Holds settings parsed from a JSON string: two urls, a sample rate, and values for ad count,
 * concurrency, load timeout, report count and retry delay. fromJson reads each field with a
 * default; the url and sample-rate defaults come from NetConfigManager, the others are 0 except
 * concurrency, which is 1. Plain getters and setters expose the values, and only the concurrency
 * setter changes its input.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class SettingConfig {
    /**
     * Starts at 1, and setConcurrency keeps it at 1 or more.
     */
    private int concurrency = 1;
    private String baseUrl;
    private String fallbackUrl;
    private int loadTimeout = 0;
    private int reportCount = 0;
    private int retryDelay = 0;
    /**
     * Has no initial value here, so it is 0 until setSampleRate runs.
     */
    private int sampleRate;
    private int maxAdCount = 0;
    public int getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(int concurrency) {
        // Zero or negative input becomes 1: setConcurrency(0) stores 1, while setConcurrency(4)
        // stores 4.
        this.concurrency = Math.max(concurrency, 1);
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public void setBaseUrl(String base) {
        this.baseUrl = base;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setMaxAdCount(int maxAdCount) {
        this.maxAdCount = maxAdCount;
    }

    public static SettingConfig fromJson(String jsonStr) {
        SettingConfig settingConfig = null;
        try {
            // Invalid JSON makes this throw before any SettingConfig exists, so fromJson then
            // returns null.
            JSONObject jsonObject = MintegralNetworkBridge.jsonObjectInit(jsonStr);
            settingConfig = new SettingConfig();
            // From here on each value falls back to its default when its key is missing or not
            // convertible; optInt also accepts numeric strings.
            settingConfig.setBaseUrl(jsonObject.optString(UnityPlayerActivity.adjustValue(""), NetConfigManager.getInstance().defaultBaseUrl));
            settingConfig.setFallbackUrl(jsonObject.optString(UnityPlayerActivity.adjustValue(""), NetConfigManager.getInstance().defaultFallbackUrl));
            settingConfig.setSampleRate(jsonObject.optInt(UnityPlayerActivity.adjustValue(""), NetConfigManager.getInstance().defaultSampleRate));
            settingConfig.setMaxAdCount(jsonObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
            settingConfig.setConcurrency(jsonObject.optInt(UnityPlayerActivity.adjustValue(""), 1));
            settingConfig.setLoadTimeout(jsonObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
            settingConfig.setReportCount(jsonObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
            settingConfig.setRetryDelay(jsonObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
        } catch (Exception exception) {
            // A failure after construction still returns the partly filled object rather than
            // null.
            exception.printStackTrace();
        }
        return settingConfig;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }
}
