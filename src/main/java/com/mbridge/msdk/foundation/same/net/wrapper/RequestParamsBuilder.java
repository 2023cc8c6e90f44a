/*
 * Static helpers fill a RequestParams with app, device, setting, privacy and stored-id values read
 * from shared singletons and globals. addDeviceParams and addLocalParams are the two entry points
 * that chain the smaller helpers. The first ends with addAllParams; the second runs a shorter list
 * without privacy params or DeviceParamsWrapper.appendCommonParams. Most device fields are added
 * only when AuthorityController grants the matching authority, and addCommonParams removes keys
 * group by group when an authority is not held. Because the map keeps first-insertion positions, a
 * later helper writing an existing key changes only its value.
 */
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

    /**
     * Nothing is added when the base info is null or empty.
     */
    public static void addBaseParams(RequestParams requestParams) {
        String p = CommonInfoUtil.getBaseInfo();
        if (!TextUtils.isEmpty(p)) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), p);
        }
    }

    /**
     * Adds the authority-gated device fields first. Then come the orientation, extra data and
     * model entries, the context params and finally everything from addAllParams. Reordering these
     * calls changes both the key order and which value wins for a shared key.
     */
    public static void addDeviceParams(RequestParams requestParams, Context context) {
        boolean allowed = AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""));
        // The suffix is concatenated onto numeric results such as getDeviceCode's int, turning
        // each into a String for putParam; a code of 3 becomes 3 followed by the suffix.
        String suffix = UnityPlayerActivity.adjustValue("");

        if (allowed) {

            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getDeviceCode() + suffix);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getContextCode(context) + suffix);

            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getSystemCode() + suffix);

            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getBuildCode() + suffix);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getCodeFor(ControllerManager.getInstance().getDeviceSource()) + suffix);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getContextName(ControllerManager.getInstance().getContext()));
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getContextLabel(ControllerManager.getInstance().getContext()));
            // The installed list is skipped when null or empty, and the flag entry below is added
            // only in authority mode 1.
            String queryCanInstalledList = DeviceUtil.getInstalledList();
            if (!TextUtils.isEmpty(queryCanInstalledList)) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), queryCanInstalledList);
            }
            int authorityMode = AuthorityController.getInstance().getAuthorityMode();
            String flagValue = UnityPlayerActivity.adjustValue("");
            if (authorityMode == 1) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), flagValue);
            }
            requestParams.putParam(RequestParams.KEY_DEVICE_INFO, AuthorityController.getInstance().getAuthorityInfo() + suffix);

            requestParams.putParam(UnityPlayerActivity.adjustValue(""), CommonInfoUtil.getCommonInfo() + suffix);
            requestParams.putParam("", !AuthorityConfig.isEnabled() ? UnityPlayerActivity.adjustValue("") : flagValue);

        }

        // A second, separate authority check gates user agent, app info and the orientation
        // string, so either group can be present without the other.
        if (AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {

            requestParams.putParam(RequestParams.KEY_USER_AGENT, DeviceUtil.getUserAgent() + suffix);

            requestParams.putParam(RequestParams.KEY_APP_INFO, DeviceUtil.getAppInfo() + suffix);

            requestParams.putParam(RequestParams.KEY_PRIVACY_INFO, DeviceUtil.getOrientationString());
        }

        // The orientation is resolved and added whatever authorities are held, as are the extra
        // data and model entries below.
        String orientation = DeviceUtil.resolveOrientation(DeviceUtil.getOrientationSource(context), context);

        requestParams.putParam(UnityPlayerActivity.adjustValue(""), orientation);

        // The extra data is sent in its toString form, and only when it is non-null.
        if (ControllerManager.getInstance().getExtraData() != null) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), ControllerManager.getInstance().getExtraData().toString());
        }
        String modelID = "";
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), modelID);
        // These two calls run last, so their puts overwrite any earlier value with the same key
        // without moving it.
        DeviceParamsWrapper.appendContextParams(requestParams, context);
        addAllParams(requestParams);
    }

    /**
     * isCommon decides whether the settings' param value is added and is passed on to
     * appendDeviceParams. Nothing is added when no settings exist for the current app id.
     */
    public static void addSettingParams(RequestParams requestParams, boolean isCommon) {

        CampaignSettings campaignSettings = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        Context context = ControllerManager.getInstance().getContext();
        if (campaignSettings != null) {
            if (!TextUtils.isEmpty(campaignSettings.getParamValue()) && isCommon) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), campaignSettings.getParamValue());
            }

            // An exception from appendDeviceParams is only logged, so the request keeps whatever
            // was added before it failed.
            try {
                DeviceParamsWrapper.appendDeviceParams(requestParams, context, isCommon, campaignSettings);
            } catch (Exception e) {
                LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }
        }
    }

    /**
     * If SdkGlobals.packageName is null, putParam logs and drops it.
     */
    public static void addPackageParam(RequestParams requestParams) {
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), SdkGlobals.packageName);
    }

    public static void addUtilParam(RequestParams requestParams) {
        String loadedIds = SdkBootstrap.loadedIds;
        if (!TextUtils.isEmpty(loadedIds)) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), loadedIds);
        }
    }

    public static void addGlobalValueParam(RequestParams requestParams) {
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), SdkGlobals.globalValue);
    }

    public static void addPrivacyParams(RequestParams requestParams) {
        // Mode 1 is checked first, and the flag setting is consulted only for other modes. Either
        // way the privacy status int becomes a String by concatenation.
        AppSettings settings = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        if (settings.getMode() == 1) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), "" + AuthorityController.getInstance().getPrivacyStatus());
        } else if (settings.isFlagEnabled()) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), "" + AuthorityController.getInstance().getPrivacyStatus());
        }

        // Privacy info is added whenever it is non-empty, independently of the mode checks.
        String privacyInfo = AuthorityController.getInstance().getPrivacyInfo();
        if (!TextUtils.isEmpty(privacyInfo)) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), privacyInfo);
        }
    }

    /**
     * Each stored value is cached in SdkGlobals: shared preferences are read only while the global
     * is empty, so later calls reuse the first non-empty read. An empty result is not sent. Any
     * exception is logged and skips the remaining steps, so a failure on the first value also
     * drops the second.
     */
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
            LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }

    /**
     * Settings params come first with isCommon true, and because appendCommonParams runs last its
     * puts win over earlier ones for the same key.
     */
    public static void addAllParams(RequestParams requestParams) {
        RequestParamsBuilder.addSettingParams(requestParams, true);
        RequestParamsBuilder.addSdkVersionParam(requestParams);
        RequestParamsBuilder.addStoredIdParams(requestParams);
        RequestParamsBuilder.addPrivacyParams(requestParams);
        RequestParamsBuilder.addBaseParams(requestParams);
        RequestParamsBuilder.addUtilParam(requestParams);
        DeviceParamsWrapper.appendCommonParams(requestParams);
    }

    /**
     * Works like addDeviceParams over a smaller set: no user agent, app info, authority info or
     * authority-mode flag. Settings params use isCommon false, and neither privacy params nor
     * appendCommonParams are added.
     */
    public static void addLocalParams(RequestParams requestParams) {
        boolean allowed = AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""));
        if (allowed) {
            int c = DeviceUtil.getDeviceCode();
            // flagValue plays the role that suffix plays in addDeviceParams, turning each int code
            // into a String.
            String flagValue = UnityPlayerActivity.adjustValue("");
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), c + flagValue);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getContextCode(ControllerManager.getInstance().getContext()) + flagValue);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getSystemCode() + flagValue);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getBuildCode() + flagValue);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getCodeFor(ControllerManager.getInstance().getDeviceSource()) + flagValue);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getContextName(ControllerManager.getInstance().getContext()));
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getContextLabel(ControllerManager.getInstance().getContext()));

            String installedList = DeviceUtil.getInstalledList();
            if (!TextUtils.isEmpty(installedList)) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), installedList);
            }

            requestParams.putParam(UnityPlayerActivity.adjustValue(""), CommonInfoUtil.getCommonInfo() + flagValue);
            requestParams.putParam("", AuthorityConfig.isEnabled() ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
        }

        if (AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
            requestParams.putParam(RequestParams.KEY_PRIVACY_INFO, DeviceUtil.getOrientationString());
        }

        // appendLocalParams runs before the shared helpers, so their values win for any key both
        // write.
        DeviceParamsWrapper.appendLocalParams(requestParams);
        RequestParamsBuilder.addSettingParams(requestParams, false);
        RequestParamsBuilder.addSdkVersionParam(requestParams);
        RequestParamsBuilder.addStoredIdParams(requestParams);
        RequestParamsBuilder.addBaseParams(requestParams);
        RequestParamsBuilder.addUtilParam(requestParams);
    }

    /**
     * A result of -1 adds no entry; any other value, such as 21, is sent as 21 joined to a text
     * suffix.
     */
    public static void addSdkVersionParam(RequestParams requestParams) {
        int n = DeviceUtil.getSdkVersion();
        if (n != -1) {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), n + UnityPlayerActivity.adjustValue(""));
        }

    }

    /**
     * A zero extra value adds nothing, and getExtraValue is called a second time for the put.
     */
    public static void addExtraParam(RequestParams requestParams) {
        if (DeviceUtil.getExtraValue() == 0) return;
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getExtraValue() + UnityPlayerActivity.adjustValue(""));
    }

    // Removes the parameters whose authority has not been granted
    public static void addCommonParams(RequestParams requestParams) {
        // A null params object is ignored. Each check below removes its keys from both the params
        // and cookie maps only when that authority is missing, and removing an absent key does
        // nothing.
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

            // DeviceParamsWrapper then removes further params whatever authorities are held.
            DeviceParamsWrapper.removeRestrictedParams(requestParams);
        }
    }
}
