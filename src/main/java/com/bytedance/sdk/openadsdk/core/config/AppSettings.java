/*
 * Reads three values from SdkSettings through one shared instance: a boolean flag stored under
 * "flag_" plus the given name, a disabled switch and a default string, with false or null passed
 * as the lookup default. A null flag name returns false without any lookup.
 */
package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.openadsdk.settings.SdkSettings;

/** Switches of the settings server (SdkSettings): named flags, the SDK switched off, the default value. */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean checkFlag(String flag) {
        return flag != null && SdkSettings.getBoolean("flag_" + flag, false);
    }

    public boolean isDisabled() {
        return SdkSettings.getBoolean("disabled", false);
    }

    public String getDefaultValue() {
        return SdkSettings.getString("default_value", null);
    }
}
