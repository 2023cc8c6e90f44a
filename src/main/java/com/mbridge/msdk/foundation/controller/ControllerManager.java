/*
 * Holds the start-up values in one singleton created on first use, which classes such as
 * SharedPreferenceManager read back through getInstance. The strings start empty, the device
 * source at 0 and the extra data at null; only the context, app id, app key and sync value have
 * setters.
 */
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

import org.json.JSONObject;

/** Holds what the SDK was started with: the app's Context, app id and app key. */
public class ControllerManager {
    /**
     * volatile lets the double-checked creation publish a fully built instance.
     */
    private static volatile ControllerManager instance;
    private Context context;
    private String appId = "";
    private String appKey = "";
    private String syncValue = "";
    private int deviceSource;
    private JSONObject extraData;

    public static ControllerManager getInstance() {
        if (instance == null) {
            synchronized (ControllerManager.class) {
                if (instance == null) instance = new ControllerManager();
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // The application context is kept in place of the one passed, so no Activity is held; null
        // clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSyncValue() {
        return syncValue;
    }

    public void setSyncValue(String syncValue) {
        this.syncValue = syncValue;
    }

    public int getDeviceSource() {
        return deviceSource;
    }

    public JSONObject getExtraData() {
        return extraData;
    }
}
