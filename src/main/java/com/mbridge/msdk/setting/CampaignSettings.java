/*
 * Holds campaign-level switches, timings and display values on top of the fields inherited from
 * AppSettings, and converts them to and from JSON text. fromJson turns a string into a JSONObject
 * through MintegralNetworkBridge.jsonObjectInit and hands it to AppSettings.parseSettingsFrom,
 * returning null for empty input or on any failure. toJsonString writes a fixed set of getter
 * values, some declared in this class and some inherited, under keys from
 * UnityPlayerActivity.adjustValue. It returns the text, or null if anything throws. In both
 * directions, failures are logged through LogUtil only when MBridgeConstans.DEBUG is set.
 */
package com.mbridge.msdk.setting;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * Setters assign their field directly without checks. Values reach toJsonString only through
 * getters, so fields that have a setter here but no getter, such as adSwitch, logEnabled or
 * displayRules, are not written by it.
 */
public class CampaignSettings extends AppSettings {
    private int adSwitch;
    private boolean clickEnabled;
    /**
     * cacheTimeout and retryDelay are the only fields that have both a setter in this class and a
     * place in toJsonString.
     */
    private long cacheTimeout;
    private long waitTime;
    private boolean overlayEnabled;
    private boolean preloadEnabled;
    private String displayRules;
    private int syncFlag;
    private long retryDelay;
    private int versionSwitch;
    private int gestureSwitch;
    private int urlSwitch;
    private int initRequestCount;
    private int requestType;
    private int requestMode;
    private int biddingFlag;
    private String primaryModules;
    private String secondaryModules;
    private String sharedModules;
    private String extraModules;
    private int secureSwitch;
    private int cacheSwitch;
    private boolean logEnabled;
    private long logInterval;
    /**
     * Read through getDeviceInfoFlag rather than a getter named after the field. toJsonString does
     * not write it.
     */
    private int deviceFlag;
    private int showLimit;
    private int clickInterval;
    private int preloadCount;
    private int preloadInterval;
    private int reportInterval;
    private int maxCacheSize;
    private int videoTimeout;
    private int closeButtonDelay;
    private int countdown;
    private int autoPlayMode;
    private int muteMode;
    private int orientation;
    private int templateId;
    private int endCardType;
    private int rewardAmount;
    private int playableMode;
    private int storageLimit;
    /**
     * paramValue and settingVersion have getters, but toJsonString does not write them.
     */
    private String paramValue;
    private String settingVersion;

    public void setAdSwitch(int value) {
        adSwitch = value;
    }

    public void setClickEnabled(boolean value) {
        clickEnabled = value;
    }

    public void setCacheTimeout(long value) {
        cacheTimeout = value;
    }

    public void setWaitTime(long value) {
        waitTime = value;
    }

    public void setOverlayEnabled(boolean value) {
        overlayEnabled = value;
    }

    public void setPreloadEnabled(boolean value) {
        preloadEnabled = value;
    }

    public void setDisplayRules(String value) {
        displayRules = value;
    }

    public void setSyncFlag(int value) {
        syncFlag = value;
    }

    public void setRetryDelay(long value) {
        retryDelay = value;
    }

    public void setVersionSwitch(int value) {
        versionSwitch = value;
    }

    public void setGestureSwitch(int value) {
        gestureSwitch = value;
    }

    public void setUrlSwitch(int value) {
        urlSwitch = value;
    }

    public void setInitRequestCount(int value) {
        initRequestCount = value;
    }

    public void setRequestType(int value) {
        requestType = value;
    }

    public void setRequestMode(int value) {
        requestMode = value;
    }

    public void setBiddingFlag(int value) {
        biddingFlag = value;
    }

    public void setPrimaryModules(String value) {
        primaryModules = value;
    }

    public void setSecondaryModules(String value) {
        secondaryModules = value;
    }

    public void setSharedModules(String value) {
        sharedModules = value;
    }

    public void setExtraModules(String value) {
        extraModules = value;
    }

    public void setSecureSwitch(int value) {
        secureSwitch = value;
    }

    public void setCacheSwitch(int value) {
        cacheSwitch = value;
    }

    public void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public void setLogInterval(long value) {
        logInterval = value;
    }

    public void setDeviceFlag(int value) {
        deviceFlag = value;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public int getClickInterval() {
        return clickInterval;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public int getPreloadInterval() {
        return preloadInterval;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public int getVideoTimeout() {
        return videoTimeout;
    }

    public int getCloseButtonDelay() {
        return closeButtonDelay;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getAutoPlayMode() {
        return autoPlayMode;
    }

    public int getMuteMode() {
        return muteMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getEndCardType() {
        return endCardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getPlayableMode() {
        return playableMode;
    }

    public int getStorageLimit() {
        return storageLimit;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getSettingVersion() {
        return settingVersion;
    }

    public int getDeviceInfoFlag() {
        return deviceFlag;
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so either one returns
     * null before any parsing. An exception from building the JSONObject or from parseSettingsFrom
     * is caught, logged only under MBridgeConstans.DEBUG, and turned into a null result. Callers
     * therefore get null for bad input as well as for empty input.
     */
    public static CampaignSettings fromJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return AppSettings.parseSettingsFrom(MintegralNetworkBridge.jsonObjectInit(str));
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), "", e);
            }
            return null;
        }
    }

    /**
     * Each key is fetched from adjustValue just before its put; adjustValue and adjustValue2 are
     * only reused holders. getLoadTimeoutMillis, getRefreshIntervalSeconds, getRetryCount and
     * getSessionSeconds are not declared in this class and are inherited. Unlike
     * AdSettings.toJson, a failure here throws away all progress and returns null. The catch takes
     * any Throwable, errors included.
     */
    public String toJsonString() {
        Throwable th;
        try {
            JSONObject jSONObject = new JSONObject();
            String adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getLoadTimeoutMillis());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getRefreshIntervalSeconds());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getShowLimit());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getClickInterval());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getCacheTimeout());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getPreloadCount());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getPreloadInterval());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getReportInterval());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getRetryCount());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getRetryDelay());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getMaxCacheSize());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getVideoTimeout());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getCloseButtonDelay());
            String adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getCountdown());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getAutoPlayMode());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getMuteMode());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getOrientation());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getTemplateId());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getEndCardType());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getRewardAmount());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getPlayableMode());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getStorageLimit());
            adjustValue2 = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue2, getSessionSeconds());
            // JSONObject.toString produces compact text with no indentation.
            return jSONObject.toString();
        } catch (Throwable th2) {
            th = th2;
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), "", th);
            }
            return null;
        }
    }
}
