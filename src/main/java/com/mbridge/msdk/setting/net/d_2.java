/*
 * Adds the device user agent to a request's parameters under a key from
 * UnityPlayerActivity.adjustValue, skipping null parameters.
 */
package com.mbridge.msdk.setting.net;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

public class d_2 {
    public static void addUserAgent(Context context, RequestParams requestParams) {
        // Null parameters are left untouched.
        if (requestParams == null) {
            return;
        }
        // Any exception is caught, so the request goes on without the user agent, and it is logged
        // only in debug builds.
        try {
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), DeviceUtil.getUserAgent());
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }
        }
    }
}
