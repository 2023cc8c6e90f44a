/*
 * Extends the base request executor so that each request also carries the device API level and,
 * when available, the OS version, before the superclass adds its own extra parameters.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

public class SdkVersionRequest extends RequestExecutor {
    public SdkVersionRequest(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String str, RequestParams requestParams) {
        try {
            int apiLevel = DeviceUtil.getApiLevel();
            String osVersion = DeviceUtil.getOsVersion();
            if (requestParams != null) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), String.valueOf(apiLevel));
                // An empty or null OS version is left out, while the API level is always sent.
                if (!TextUtils.isEmpty(osVersion)) {
                    requestParams.putParam(UnityPlayerActivity.adjustValue(""), osVersion);
                }
            }
        } catch (Exception e) {
            LogUtil.i(UnityPlayerActivity.adjustValue(""), e.getMessage());
        } finally {
            // Placed in finally so the superclass parameters are still added when a device lookup
            // throws or requestParams is null.
            super.addExtraParams(str, requestParams);
        }
    }
}
