package com.mbridge.msdk.setting;

/** The splash code's name for SettingManager: b() is getInstance(), d(appId) getSettings, a() getDefaultSettings. */
public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 b() {
        return INSTANCE;
    }

    public b_2 d(String appId) {
        return SettingManager.getInstance().getSettings(appId);
    }

    public b_2 a() {
        return SettingManager.getInstance().getDefaultSettings();
    }
}
