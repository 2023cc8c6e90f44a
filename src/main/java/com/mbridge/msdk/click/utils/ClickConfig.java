package com.mbridge.msdk.click.utils;

/** Click handling limits that the app settings hand over (SettingConfig2.setAdLimit). */
public class ClickConfig {
    public static int adLimit = com.mbridge.msdk.setting.SettingConfig2.DEFAULT_AD_LIMIT;
}
