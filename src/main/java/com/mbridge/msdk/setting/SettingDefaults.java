/*
 * Builds the fallback CampaignSettings that SettingManager returns whenever no stored settings are
 * available. Every field is set explicitly on a fresh instance, so nothing depends on
 * CampaignSettings' own field initializers. SettingManager reaches this through getDefaultSettings
 * from getSettings, getCachedSettings and checkRequestInterval.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.Constants;
import com.mbridge.msdk.setting.net.RequestConstants;
import com.unity3d.player.UnityPlayerActivity;

public class SettingDefaults {
    /**
     * Each call allocates a new object, so a caller that changes the returned settings does not
     * alter what other callers of getDefaultSettings receive.
     */
    public static CampaignSettings createDefaultSettings() {
        CampaignSettings settings = new CampaignSettings();

        settings.setAdSwitch(1);
        settings.setClickEnabled(true);
        settings.setCacheTimeout(3600L);
        settings.setWaitTime(0L);
        settings.setOverlayEnabled(false);
        settings.setPreloadEnabled(false);
        // Durations follow the units named in their setters: 7200 seconds is two hours, 1800
        // seconds is thirty minutes and 259200 seconds is three days.
        settings.setExpireIntervalSeconds(7200L);
        settings.setDisplayRules(UnityPlayerActivity.adjustValue(""));
        settings.setSyncFlag(1);
        settings.setSessionSeconds(1800L);
        settings.setRetentionSeconds(259200);
        settings.setRetryDelay(10L);
        settings.setVersionSwitch(1);
        settings.setGestureSwitch(1);
        settings.setUrlSwitch(1);
        settings.setInitRequestCount(0);
        settings.setReportSwitch(1);
        settings.setIdleValue(-1);
        settings.setRetryCount(0);
        settings.setRequestType(RequestConstants.DEFAULT_REQUEST_TYPE);
        settings.setRequestMode(RequestConstants.DEFAULT_REQUEST_MODE);
        settings.setTimeoutSeconds(120);
        settings.setDebugEnabled(false);
        settings.setBiddingFlag(0);
        settings.setRefreshSeconds(120);
        settings.setRequestSwitch(1);
        settings.setPrimaryModules(Constants.DEFAULT_PRIMARY_MODULES);
        settings.setSecondaryModules(Constants.DEFAULT_SECONDARY_MODULES);
        settings.setSharedModules(Constants.DEFAULT_SHARED_MODULES);
        settings.setBatchCount(10);
        settings.setExtraModules(Constants.DEFAULT_EXTRA_MODULES);
        settings.setBatchLimit(10);
        settings.setMaxRetries(3);
        settings.setRetryLimit(3);
        settings.setExtraInfo(UnityPlayerActivity.adjustValue(""));
        settings.setSecureSwitch(1);
        settings.setCompressEnabled(false);
        settings.setCacheSwitch(1);
        settings.setLogEnabled(true);
        settings.setLogInterval(3600L);
        settings.setDeviceFlag(0);

        return settings;
    }

    public static void applyDefaults(CampaignSettings settings) {
    }

    public static void attachManager(String appId, SettingManager manager) {
    }
}
