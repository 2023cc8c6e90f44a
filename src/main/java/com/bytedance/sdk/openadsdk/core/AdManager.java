/*
 * Fills report JSON. buildInfo copies the ad's id, tag, source and template type; fillBaseInfo
 * adds the app name and network type from CoreUtils plus the current time.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import org.json.JSONException;
import org.json.JSONObject;

/** Ad reports' common parts: the ad's identity and the app/device base info. */
public class AdManager {
    public static void buildInfo(JSONObject json, AdInfo adInfo) throws JSONException {
        // A null json or ad writes nothing, so the one-argument buildInfo then returns an empty
        // object.
        if (json == null || adInfo == null) {
            return;
        }
        json.put("ad_id", adInfo.getAdId());
        json.put("tag", adInfo.getTag());
        json.put("source", adInfo.getSource());
        json.put("template_type", adInfo.getTemplateType());
    }

    public static JSONObject buildInfo(AdInfo adInfo) throws JSONException {
        JSONObject json = new JSONObject();
        buildInfo(json, adInfo);
        return json;
    }

    public static void fillBaseInfo(JSONObject json) throws JSONException {
        json.put("app_name", CoreUtils.getInstance().getAppName());
        json.put("network_type", CoreUtils.getInstance().getNetworkType());
        // Milliseconds since the epoch at the moment of the call; put replaces any earlier value
        // stored under the same key.
        json.put("time", System.currentTimeMillis());
    }
}
