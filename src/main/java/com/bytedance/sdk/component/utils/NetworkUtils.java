/*
 * Answers whether the device is online by handing the check to another library.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;

/** Whether the device is online (the crash monitor's network check). */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return com.ralnevan.insight.network.NetworkUtils.isNetworkAvailable(context);
    }
}
