/*
 * Plain public static fields, so any class may read or replace them at any time; the strings start
 * empty and the freq-cap ints start at 0.
 */
package com.mbridge.msdk.foundation.same;

/** Values the SDK shares between its parts while it runs. */
public class SdkGlobals {
    public static String packageName = "";
    public static String globalValue = "";
    public static String primaryStoredValue = "";
    public static String secondaryStoredValue = "";
    public static int defaultCampaignFreqCap;
    public static int defaultUnitFreqCap;
    public static int defaultCountryUnitFreqCap;
    public static int defaultPlatformUnitFreqCap;
}
