package com.mbridge.msdk.setting;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class CampaignSettings extends SettingConfig2 {
    public static CampaignSettings fromJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return SettingConfig2.parseSettingsFrom(MintegralNetworkBridge.jsonObjectInit(str));
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.error(UnityPlayerActivity.adjustValue(""), "", e);
            }
            return null;
        }
    }

    public String toJsonString() {
        Throwable th;
        try {
            JSONObject jSONObject = new JSONObject();
            String adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getLoadTimeout());
            adjustValue = UnityPlayerActivity.adjustValue("");
            jSONObject.put(adjustValue, getRefreshInterval());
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
            jSONObject.put(adjustValue2, getSessionTimeout());
            return jSONObject.toString();
        } catch (Throwable th2) {
            th = th2;
            if (MBridgeConstans.DEBUG) {
                LogUtil.error(UnityPlayerActivity.adjustValue(""), "", th);
            }
            return null;
        }
    }
}
