/*
 * Builds the extra query parameters for an interstitial request. The base RequestExecutor adds its
 * parameters first. The method then reads device, system and display values from DeviceUtil,
 * SystemUtil and Build and puts each under a key produced by UnityPlayerActivity.adjustValue.
 * Last, RequestParamsBuilder appends its device, package, global-value and extra groups. The class
 * keeps no state of its own, so every value comes from mContext and static helpers at the moment
 * of the call.
 */
package com.mbridge.msdk.interstitial.request;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParamsBuilder;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.SystemUtil;
import com.unity3d.player.UnityPlayerActivity;

public class InterstitialExtraParams extends RequestExecutor{

    public InterstitialExtraParams(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String unitId, RequestParams params) {
        // The base parameters go in first, so everything added below lands after them in the same
        // RequestParams.
        super.addExtraParams(unitId, params);
        params.putParam(UnityPlayerActivity.adjustValue(""), "");
        String version = Build.VERSION.RELEASE;
        params.putParam(UnityPlayerActivity.adjustValue(""), version);
        String phoneModel = DeviceUtil.getPhoneModel(mContext);
        params.putParam(UnityPlayerActivity.adjustValue(""), phoneModel);
        String osType = DeviceUtil.getOsType(mContext);
        params.putParam(UnityPlayerActivity.adjustValue(""), osType);
        // The concatenation with a suffix string makes the stored value a String whatever type
        // getNetworkType returns.
        String networkType = DeviceUtil.getNetworkType(mContext) + UnityPlayerActivity.adjustValue("");
        params.putParam(UnityPlayerActivity.adjustValue(""), networkType);
        String language = DeviceUtil.getLanguage(mContext) + UnityPlayerActivity.adjustValue("");
        params.putParam(UnityPlayerActivity.adjustValue(""), language);
        String ipc = DeviceUtil.getIpc();
        params.putParam(UnityPlayerActivity.adjustValue(""), ipc);
        String mac = DeviceUtil.getMac();
        params.putParam(UnityPlayerActivity.adjustValue(""), mac);
        params.putParam(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""));
        String sv = SystemUtil.getSdkVersion();
        params.putParam(UnityPlayerActivity.adjustValue(""), sv);
        // The orientation is read once and reused both as its own parameter and as the input to
        // getAuth, so within one request the two values agree.
        int ori = DeviceUtil.getOrientation(mContext);
        String nO = ori + UnityPlayerActivity.adjustValue("");
        params.putParam(UnityPlayerActivity.adjustValue(""), nO);
        String auth = DeviceUtil.getAuth(mContext, ori) + UnityPlayerActivity.adjustValue("");
        params.putParam(UnityPlayerActivity.adjustValue(""), auth);
        String language2 = DeviceUtil.getSystemLanguage(mContext);
        params.putParam(UnityPlayerActivity.adjustValue(""), language2);
        String totalM = DeviceUtil.getTotalMemory();
        params.putParam(UnityPlayerActivity.adjustValue(""), totalM);
        String totalI = DeviceUtil.getTotalStorage();
        params.putParam(UnityPlayerActivity.adjustValue(""), totalI);
        params.putParam(UnityPlayerActivity.adjustValue(""), "");
        // Width and height are joined into one value with a separator string between them.
        String scalar = DeviceUtil.getScreenWidth(mContext) + UnityPlayerActivity.adjustValue("") + DeviceUtil.getScreenHeight(mContext);
        params.putParam(UnityPlayerActivity.adjustValue(""), scalar);
        // The builder groups run last, after every per-device key above has been put.
        RequestParamsBuilder.addDeviceParams(params, mContext);
        RequestParamsBuilder.addPackageParam(params);
        RequestParamsBuilder.addGlobalValueParam(params);
        RequestParamsBuilder.addExtraParam(params);

    }
}
