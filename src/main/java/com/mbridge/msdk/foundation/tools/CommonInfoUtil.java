/*
 * Returns Build.MANUFACTURER and Build.MODEL, which are fixed for the device, so repeated calls
 * give the same strings.
 */
package com.mbridge.msdk.foundation.tools;

import android.os.Build;

/** Maker and model of the device. */
public class CommonInfoUtil {
    public static String getBaseInfo() {
        return Build.MANUFACTURER;
    }

    public static String getCommonInfo() {
        return Build.MODEL;
    }
}
