/*
 * Adds the app's version code to the given request parameters, plus its version name when present,
 * and then hands off to the parent executor's own extras.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

public class ExtraParamsWrapper extends RequestExecutor {
    public ExtraParamsWrapper(Context context) {
        super(context);
    }


    @Override
    public void addExtraParams(String host, RequestParams params) {
        try {
            int versionCode = DeviceUtil.getVersionCode();
            String versionName = DeviceUtil.getVersionName();
            // With null params nothing is added here, but the parent is still called with null.
            if (params != null) {
                params.putParam(UnityPlayerActivity.adjustValue(""), String.valueOf(versionCode));
                // A null or empty version name is skipped, so only the numeric code goes out.
                if (!TextUtils.isEmpty(versionName)) {
                    params.putParam(UnityPlayerActivity.adjustValue(""), versionName);
                }
            }
        } catch (Exception e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        } finally {
            // Runs in finally, so the parent's extras are still added even if reading version data
            // throws.
            super.addExtraParams(host, params);
        }
    }


}
