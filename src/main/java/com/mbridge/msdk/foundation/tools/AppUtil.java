/*
 * Reads the host app's key from ControllerManager and its label through DeviceUtil. The label is
 * "" while the controller has no context.
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.ControllerManager;

/** The host app as the SDK names it: its app key and its label. */
public class AppUtil {
    public static String getAppKey() {
        return ControllerManager.getInstance().getAppKey();
    }

    public static String getAppName() {
        Context context = ControllerManager.getInstance().getContext();
        return DeviceUtil.getContextLabel(context);
    }
}
