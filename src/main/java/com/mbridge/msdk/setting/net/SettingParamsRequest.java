/*
 * Extends the request executor so that every request it sends also carries a set of device, system
 * and screen fields. addExtraParams runs the base version first. It then puts each field under a
 * key produced by UnityPlayerActivity.adjustValue, and ends with the user agent call and the
 * params that RequestParamsBuilder supplies.
 */
package com.mbridge.msdk.setting.net;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParamsBuilder;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.SystemUtil;
import com.unity3d.player.UnityPlayerActivity;

public class SettingParamsRequest extends RequestExecutor {
    public SettingParamsRequest(Context context) {
        super(context);
    }

    /**
     * Numeric values become strings by concatenating an adjustValue result, and putParam runs once
     * per field in a fixed order.
     */
    @Override
    public void addExtraParams(String url, RequestParams requestParams) {
        // Base params go in before any device field.
        super.addExtraParams(url, requestParams);
        // The first field is always sent with an empty value.
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), "");
        String str2 = Build.VERSION.RELEASE;
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), str2);
        String contextProperty = DeviceUtil.getPhoneModel(this.mContext);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), contextProperty);
        String imei = DeviceUtil.getOsType(this.mContext);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), imei);
        int contextNumber = DeviceUtil.getNetworkType(this.mContext);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), contextNumber + UnityPlayerActivity.adjustValue(""));
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getLanguage(this.mContext) + UnityPlayerActivity.adjustValue(""));
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getIpc());
        String deviceProperty = DeviceUtil.getMac();
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), deviceProperty);
        String info = SystemUtil.getSdkVersion();
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), info);
        int typeCode = DeviceUtil.getOrientation(this.mContext);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), typeCode + UnityPlayerActivity.adjustValue(""));
        // The orientation code read just above is passed to getAuth, and its result is sent as
        // text.
        String typeName = String.valueOf(DeviceUtil.getAuth(this.mContext, typeCode));
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), typeName);
        String layewordTag = DeviceUtil.getSystemLanguage(this.mContext);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), layewordTag);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getTotalMemory());
        String operatorName = DeviceUtil.getTotalStorage();
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), operatorName);
        // Another field that is always sent empty.
        String layewordTag2 = "";
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), layewordTag2);
        // Width and height are joined into one value with an adjustValue result between them.
        String layewordTag3 = DeviceUtil.getScreenWidth(this.mContext) + UnityPlayerActivity.adjustValue("") + DeviceUtil.getScreenHeight(this.mContext);
        requestParams.putParam(UnityPlayerActivity.adjustValue(""), layewordTag3);
        // These two calls run after every device field has been put.
        d_2.addUserAgent(this.mContext, requestParams);
        RequestParamsBuilder.addAllParams(requestParams);
    }
}
