/*
 * Writes configured measurement script addresses to the Android log under one tag: initialize logs
 * the service address and updateJs logs the H5 one. Neither method does anything else.
 */
package com.mbridge.msdk.omsdk;

import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.MBridgeConstans;

/**
 * Start of the Open Measurement SDK: this tells which script addresses the settings handed over (MBridgeConstans).
 */
public class OmsdkInitializer {
    private static final String TAG = "OmsdkInitializer";

    public static void initialize(Context context) {
        Log.i(TAG, "measurement script service: " + MBridgeConstans.OMID_JS_SERVICE_URL);
    }

    public static void updateJs(Context context) {
        Log.i(TAG, "measurement script for h5: " + MBridgeConstans.OMID_JS_H5_URL);
    }
}
