/*
 * Builds the SDK and device JSON that reports carry; the no-argument form uses the Context held by
 * AppContext.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Build;
import org.json.JSONObject;

/** The SDK and device facts sent with each report. */
public class SdkInfoHelper {
    static final String SDK_VERSION = "1.0";

    public static JSONObject getSdkInfo() {
        return getSdkInfo(AppContext.getContext());
    }

    public static JSONObject getSdkInfo(Context context) {
        JSONObject info = new JSONObject();
        // An exception from put is swallowed, leaving whatever keys were already added.
        try {
            info.put("sdk_version", SDK_VERSION);
            info.put("os", "android");
            info.put("os_version", Build.VERSION.SDK_INT);
            info.put("model", Build.MODEL);
            // Without a context, the package key is simply omitted.
            if (context != null) {
                info.put("package", context.getPackageName());
            }
        } catch (Exception ignored) {
        }
        return info;
    }
}
