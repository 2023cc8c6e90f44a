/*
 * Reads boolean switches from the "mbridge_config" preferences through ControllerManager's
 * context. This file is separate from PreferenceUtil's "mbridge_pref".
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.ControllerManager;

/** Switches of the SDK kept in the app's preferences. */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * The default comes back both when no context is set yet and when the key was never stored.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Context context = ControllerManager.getInstance().getContext();
        if (context == null) return defaultValue;
        return context.getSharedPreferences("mbridge_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
