/*
 * Holds the ad limit in a mutable static field that starts at AppSettings.DEFAULT_AD_LIMIT.
 */
package com.mbridge.msdk.click.utils;

/** Click handling limits that the app settings hand over (AppSettings.setAdLimit). */
public class ClickConfig {
    public static int adLimit = com.mbridge.msdk.setting.AppSettings.DEFAULT_AD_LIMIT;
}
