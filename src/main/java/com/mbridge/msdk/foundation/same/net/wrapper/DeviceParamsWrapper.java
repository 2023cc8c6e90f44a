/*
 * Builds one encoded device-info parameter for outgoing requests. appendDeviceParams gathers the
 * SDK version, user agent, app key and a personalization flag into a JSON object when one
 * authority check passes. It adds the app name when the campaign settings flag is 1 and a second
 * authority check passes. It then encodes the JSON text with EncodeUtil, keeps the result in a
 * static field shared by every caller, and puts it into the request.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.controller.authoritycontroller.PrivacyStatus;
import com.mbridge.msdk.foundation.tools.AppUtil;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.EncodeUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SystemUtil;
import com.mbridge.msdk.setting.CampaignSettings;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class DeviceParamsWrapper {
    /**
     * Most recently encoded JSON, shared by all calls; a request gets it only when it is
     * non-empty.
     */
    private static String encodedParams = "";
    private static String previousParams = "";

    public static void appendCommonParams(RequestParams requestParams) {
    }

    public static void appendContextParams(RequestParams requestParams, Context context) {
    }

    public static void appendDeviceParams(RequestParams requestParams, Context context,
                                          boolean flag, CampaignSettings campaignSettings) {
        String suffix = UnityPlayerActivity.adjustValue("");
        // A null request gets nothing, and no device data is read.
        if (requestParams == null) {
            return;
        }
        try {
            // Fields are only added under the authority checks below, so with neither check
            // granted the object stays empty and its text is still passed to the encoder.
            JSONObject jsonObject = new JSONObject();
            if (AuthorityController.getInstance()
                    .hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                jsonObject.put(UnityPlayerActivity.adjustValue(""),
                        SystemUtil.getSdkVersion() + suffix);
                jsonObject.put(UnityPlayerActivity.adjustValue(""),
                        DeviceUtil.getUserAgent());
                jsonObject.put(UnityPlayerActivity.adjustValue(""),
                        AppUtil.getAppKey() + suffix);
                // The personalization value is one of two fixed values, picked by
                // PrivacyStatus.isPersonalizedAd().
                jsonObject.put(UnityPlayerActivity.adjustValue(""),
                        PrivacyStatus.isPersonalizedAd()
                                ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
            }
            // The app name is added only when all three conditions hold: the settings flag is
            // exactly 1, the name is non-empty and the authority check passes. A null
            // campaignSettings throws here, and the catch below then drops the whole parameter.
            if (campaignSettings.getDeviceInfoFlag() == 1 && !TextUtils.isEmpty(AppUtil.getAppName()) && AuthorityController.getInstance()
                    .hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                jsonObject.put(UnityPlayerActivity.adjustValue(""), AppUtil.getAppName());
            }
            if (!TextUtils.isEmpty(jsonObject.toString())) {
                if (!jsonObject.equals(previousParams)) {
                    encodedParams = EncodeUtil.encode(jsonObject.toString());
                }
                // An empty or null encoding result leaves the request unchanged.
                if (!TextUtils.isEmpty(encodedParams)) {
                    requestParams.putParam(UnityPlayerActivity.adjustValue(""), encodedParams);
                }
            }
        } catch (Exception e) {
            // Any failure, including JSON or encoding errors, is swallowed and only logged when
            // DEBUG is set.
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }
        }
    }

    public static void appendLocalParams(RequestParams requestParams) {
    }

    public static void removeRestrictedParams(RequestParams requestParams) {
    }
}
