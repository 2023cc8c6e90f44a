/*
 * Treats every network type from CoreUtils other than 0 as an available network.
 */
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.CoreUtils;

/** Device state the SDK counts by. */
public class DeviceUtils {
    public static boolean isNetworkAvailable() {
        return CoreUtils.getInstance().getNetworkType() != 0;
    }
}
