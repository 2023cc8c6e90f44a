/*
 * Checks whether a WebView can be used on this device.
 */
package com.mbridge.msdk.mbsignalcommon.webEnvCheck;

import android.content.Context;
import android.webkit.WebSettings;

public class WebEnvChecker {
    /** True when the device has a working WebView. */
    public static boolean isSupported(Context context) {
        try {
            return context != null && WebSettings.getDefaultUserAgent(context) != null;
        } catch (Throwable t) {
            // Catching Throwable also covers errors raised when the WebView package is missing or
            // broken, which are not Exceptions.
            return false;
        }
    }
}
