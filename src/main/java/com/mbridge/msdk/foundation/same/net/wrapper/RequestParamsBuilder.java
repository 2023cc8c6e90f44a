package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityConfig;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.same.SdkGlobals;
import com.mbridge.msdk.foundation.tools.CommonInfoUtil;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.setting.CampaignSettings;
import com.mbridge.msdk.setting.AppSettings;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.util.SdkBootstrap;
import com.unity3d.player.UnityPlayerActivity;

public class RequestParamsBuilder {

    public static void addBaseParams(RequestParams requestParams) {
        String p = CommonInfoUtil.getBaseInfo();
        if (!TextUtils.isEmpty(p)) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), p);
        }
    }

    public static void addDeviceParams(RequestParams requestParams, Context context) {
        boolean allowed = AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""));
        String suffix = UnityPlayerActivity.adjustValue("");

        if (allowed) {

            String str = DeviceUtil.getDeviceCode() + suffix;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str);
            String str1 = DeviceUtil.getContextCode(context) + suffix;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str1);

            String str2 = DeviceUtil.getSystemCode() + suffix;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str2);

            String str2H = DeviceUtil.getBuildCode() + suffix;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str2H);
            String str5 = DeviceUtil.getCodeFor(ControllerManager.getInstance().getDeviceSource()) + suffix;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str5);
            String contextName = DeviceUtil.getContextName(ControllerManager.getInstance().getContext());
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), contextName);
            String contextLabel = DeviceUtil.getContextLabel(ControllerManager.getInstance().getContext());
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), contextLabel);
            String queryCanInstalledList = DeviceUtil.getInstalledList();
            if (!TextUtils.isEmpty(queryCanInstalledList)) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), queryCanInstalledList);
            }
            int d = AuthorityController.getInstance().getAuthorityMode();
            String flagValue = UnityPlayerActivity.adjustValue("");
            if (d == 1) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), flagValue);
            }
            requestParams.putParam(RequestParams.KEY_DEVICE_INFO, AuthorityController.getInstance().getAuthorityInfo() + suffix);

            String sb6 = CommonInfoUtil.getCommonInfo() + suffix;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), sb6);
            String s = !AuthorityConfig.isEnabled() ? UnityPlayerActivity.adjustValue("") : flagValue;
            requestParams.putParam("", s);

        }

        if (AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {

            String useAgent = DeviceUtil.getUserAgent() + suffix;
            requestParams.putParam(RequestParams.KEY_USER_AGENT, useAgent);

            String appInfo = DeviceUtil.getAppInfo() + suffix;
            requestParams.putParam(RequestParams.KEY_APP_INFO, appInfo);

            String orientationStr = DeviceUtil.getOrientationString();
            requestParams.putParam(RequestParams.KEY_PRIVACY_INFO, orientationStr);
        }

        String orientation = DeviceUtil.resolveOrientation(DeviceUtil.getOrientationSource(context), context);

        requestParams.putParam(UnityPlayerActivity.adjustValue(""), orientation);

        if (ControllerManager.getInstance().getExtraData() != null) {
            String j = ControllerManager.getInstance().getExtraData().toString();
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), j);
        }
        String modelID = "";
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), modelID);
        DeviceParamsWrapper.appendContextParams(requestParams, context);
        addAllParams(requestParams);
    }

    public static void addSettingParams(RequestParams requestParams, boolean isCommon) {

        CampaignSettings campaignSettings = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        Context context = ControllerManager.getInstance().getContext();
        if (campaignSettings != null) {
            if (!TextUtils.isEmpty(campaignSettings.getParamValue()) && isCommon) {
                String cap = campaignSettings.getParamValue();
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), cap);
            }

            try {
                DeviceParamsWrapper.appendDeviceParams(requestParams, context, isCommon, campaignSettings);
            } catch (Exception e) {
                String msg = e.getMessage();
                LogUtil.log(UnityPlayerActivity.adjustValue(""), msg);
            }
        }
    }

    public static void addPackageParam(RequestParams requestParams) {
        String p = SdkGlobals.packageName;
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), p);
    }

    public static void addUtilParam(RequestParams requestParams) {
        String loadedIds = SdkBootstrap.loadedIds;
        if (!TextUtils.isEmpty(loadedIds)) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), loadedIds);
        }
    }

    public static void addGlobalValueParam(RequestParams requestParams) {
        String value = SdkGlobals.globalValue;
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), value);
    }

    public static void addPrivacyParams(RequestParams requestParams) {
        AppSettings d = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        if (d == null) {
            d = SettingManager.getInstance().getDefaultSettings();
        }
        if (d.getMode() == 1) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), "" + AuthorityController.getInstance().getPrivacyStatus());
        } else if (d.isFlagEnabled()) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), "" + AuthorityController.getInstance().getPrivacyStatus());
        }

        String privacyInfo = AuthorityController.getInstance().getPrivacyInfo();
        if (!TextUtils.isEmpty(privacyInfo)) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), privacyInfo);
        }
    }

    public static void addStoredIdParams(RequestParams requestParams) {
        try {
            if (TextUtils.isEmpty(SdkGlobals.primaryStoredValue)) {
                SdkGlobals.primaryStoredValue = SharedPreferenceManager.getInstance().getString(UnityPlayerActivity.adjustValue(""));
            }
            if (!TextUtils.isEmpty(SdkGlobals.primaryStoredValue)) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), SdkGlobals.primaryStoredValue);
            }

            if (TextUtils.isEmpty(SdkGlobals.secondaryStoredValue)) {
                SdkGlobals.secondaryStoredValue = SharedPreferenceManager.getInstance().getString(UnityPlayerActivity.adjustValue(""));
            }
            if (!TextUtils.isEmpty(SdkGlobals.secondaryStoredValue)) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), SdkGlobals.secondaryStoredValue);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtil.log(UnityPlayerActivity.adjustValue(""), msg);
        }
    }

    public static void addAllParams(RequestParams requestParams) {
        RequestParamsBuilder.addSettingParams(requestParams, true);
        RequestParamsBuilder.addSdkVersionParam(requestParams);
        RequestParamsBuilder.addStoredIdParams(requestParams);
        RequestParamsBuilder.addPrivacyParams(requestParams);
        RequestParamsBuilder.addBaseParams(requestParams);
        RequestParamsBuilder.addUtilParam(requestParams);
        DeviceParamsWrapper.appendCommonParams(requestParams);
    }

    public static void addLocalParams(RequestParams requestParams) {
        boolean allowed = AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""));
        if (allowed) {
            int c = DeviceUtil.getDeviceCode();
            String flagValue = UnityPlayerActivity.adjustValue("");
            String format = c + flagValue;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), format);
            String formatwda = DeviceUtil.getContextCode(ControllerManager.getInstance().getContext()) + flagValue;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), formatwda);
            String formatwada = DeviceUtil.getSystemCode() + flagValue;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), formatwada);
            String str2H = DeviceUtil.getBuildCode() + flagValue;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str2H);
            String str5 = DeviceUtil.getCodeFor(ControllerManager.getInstance().getDeviceSource()) + flagValue;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), str5);
            String contextName = DeviceUtil.getContextName(ControllerManager.getInstance().getContext());
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), contextName);
            String contextLabel = DeviceUtil.getContextLabel(ControllerManager.getInstance().getContext());
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), contextLabel);

            String q = DeviceUtil.getInstalledList();
            if (!TextUtils.isEmpty(q)) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), q);
            }

            String sb = CommonInfoUtil.getCommonInfo() + flagValue;
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), sb);
            String s = AuthorityConfig.isEnabled() ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue("");
            requestParams.putParam("", s);
        }

        if (AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
            String orientationStr = DeviceUtil.getOrientationString();
            requestParams.putParam(RequestParams.KEY_PRIVACY_INFO, orientationStr);
        }

        DeviceParamsWrapper.appendLocalParams(requestParams);
        RequestParamsBuilder.addSettingParams(requestParams, false);
        RequestParamsBuilder.addSdkVersionParam(requestParams);
        RequestParamsBuilder.addStoredIdParams(requestParams);
        RequestParamsBuilder.addBaseParams(requestParams);
        RequestParamsBuilder.addUtilParam(requestParams);
    }

    public static void addSdkVersionParam(RequestParams requestParams) {
        int n = DeviceUtil.getSdkVersion();
        if (n != -1) {
            String formatn = n + UnityPlayerActivity.adjustValue("");
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), formatn);
        }

    }

    public static void addExtraParam(RequestParams requestParams) {
        if (DeviceUtil.getExtraValue() == 0) return;
        String format = DeviceUtil.getExtraValue() + UnityPlayerActivity.adjustValue("");
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), format);
    }

    // Removes the parameters whose authority has not been granted
    public static void addCommonParams(RequestParams requestParams) {
        if (requestParams != null) {
            if (!AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
            }
            if (!AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                requestParams.removeParam(RequestParams.KEY_USER_AGENT);
                requestParams.removeParam(RequestParams.KEY_APP_INFO);
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
            }
            if (!AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
                requestParams.removeParam(UnityPlayerActivity.adjustValue(""));
            }

            DeviceParamsWrapper.removeRestrictedParams(requestParams);
        }
    }
}
