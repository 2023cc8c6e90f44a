package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.Constants;
import com.mbridge.msdk.setting.net.RequestConstants;
import com.unity3d.player.UnityPlayerActivity;

public class SettingDefaults {
    public static CampaignSettings createDefaultSettings() {
        CampaignSettings settings = new CampaignSettings();

        settings.setAdSwitch(1);
        settings.setClickEnabled(true);
        settings.setCacheTimeout(3600L);
        settings.setWaitTime(0L);
        settings.setOverlayEnabled(false);
        settings.setPreloadEnabled(false);
        settings.setRefreshLimit(7200L);
        settings.setDisplayRules(UnityPlayerActivity.adjustValue(""));
        settings.setSyncFlag(1);
        settings.setMinAdInterval(1800L);
        settings.setExpireSeconds(259200);
        settings.setRetryDelay(10L);
        settings.setVersionSwitch(1);
        settings.setGestureSwitch(1);
        settings.setUrlSwitch(1);
        settings.setInitRequestCount(0);
        settings.setReportSwitch(1);
        settings.setPlayLimit(-1);
        settings.setRetryCount(0);
        settings.setRequestType(RequestConstants.DEFAULT_REQUEST_TYPE);
        settings.setRequestMode(RequestConstants.DEFAULT_REQUEST_MODE);
        settings.setConnectTimeout(120);
        settings.setDebugEnabled(false);
        settings.setBiddingFlag(0);
        settings.setReadTimeout(120);
        settings.setRequestSwitch(1);
        settings.setPrimaryModules(Constants.DEFAULT_PRIMARY_MODULES);
        settings.setSecondaryModules(Constants.DEFAULT_SECONDARY_MODULES);
        settings.setSharedModules(Constants.DEFAULT_SHARED_MODULES);
        settings.setMaxCacheCount(10);
        settings.setExtraModules(Constants.DEFAULT_EXTRA_MODULES);
        settings.setMaxRequestCount(10);
        settings.setMaxRetries(3);
        settings.setLoadRetries(3);
        settings.setExtraConfig(UnityPlayerActivity.adjustValue(""));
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

    public static void attachManager(String section, SettingManager manager) {
    }
}
