/*
 * Holds request endpoint settings read from a JSON string. parse looks up each key with optString
 * or optInt. For endpoint, fallbackUrl and reportLimit it falls back to the current
 * NetConfigManager singleton values, and for mode, ttlSec and retryLimit to fixed numbers.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class RequestSettings {
    private int enabled;

    private int pageCount;

    private int retryLimit;

    private int ttlSec;

    private String endpoint;

    private String fallbackUrl;

    private int reportLimit;

    private int maxPages;

    private int mode;

    /**
     * If jsonObjectInit throws, the exception is caught before the object exists, and null is
     * returned. A later failure returns the partly filled object. The NetConfigManager fallbacks
     * are read at call time, so they reflect whatever that singleton holds then.
     */
    public static RequestSettings parse(String str) {
        RequestSettings requestSettings = null;
        try {
            JSONObject jsonObjectInit = MintegralNetworkBridge.jsonObjectInit(str);
            requestSettings = new RequestSettings();
            requestSettings.setEndpoint(jsonObjectInit.optString(UnityPlayerActivity.adjustValue(""), NetConfigManager.getInstance().endpoint));
            requestSettings.setFallbackUrl(jsonObjectInit.optString(UnityPlayerActivity.adjustValue(""), NetConfigManager.getInstance().fallbackUrl));
            requestSettings.setReportLimit(jsonObjectInit.optInt(UnityPlayerActivity.adjustValue(""), NetConfigManager.getInstance().reportLimit));
            requestSettings.setMode(jsonObjectInit.optInt(UnityPlayerActivity.adjustValue(""), 1));
            requestSettings.setTtlSec(jsonObjectInit.optInt(UnityPlayerActivity.adjustValue(""), 30));
            requestSettings.setRetryLimit(jsonObjectInit.optInt(UnityPlayerActivity.adjustValue(""), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestSettings;
    }

    /**
     * mode starts at 0 here, but parse uses 1 when the key is missing. A constructed object and a
     * parsed one therefore differ on that field unless the JSON sets it.
     */
    public RequestSettings() {
        enabled = 1;
        pageCount = 1;
        retryLimit = 0;
        ttlSec = 30;
        maxPages = 0;
        mode = 0;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int i) {
        retryLimit = i;
    }

    public int getTtlSec() {
        return ttlSec;
    }

    public void setTtlSec(int i) {
        ttlSec = i;
    }

    public void setEndpoint(String str) {
        endpoint = str;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setFallbackUrl(String str) {
        fallbackUrl = str;
    }

    public void setReportLimit(int i) {
        reportLimit = i;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setMode(int i) {
        mode = i;
    }

    public int getReportLimit() {
        return reportLimit;
    }
}
