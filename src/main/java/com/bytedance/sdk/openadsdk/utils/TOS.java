/*
 * Returns the ad's tag, or null for a null ad.
 */
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

/** The log tag of an ad's events. */
public class TOS {
    public static String Kjv(AdInfo ad) {
        return ad == null ? null : ad.getTag();
    }
}
