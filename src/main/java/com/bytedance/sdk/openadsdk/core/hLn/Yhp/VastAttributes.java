/*
 * Parses numeric attributes of the ad XML into ints, with -1 for anything unreadable.
 */
package com.bytedance.sdk.openadsdk.core.hLn.Yhp;

/** Numeric attributes of the video-ad XML. */
public class VastAttributes {
    /** The number of an attribute such as "12" or "12px"; -1 when absent or not a number. */
    public static int parseNumber(String value) {
        if (value == null) {
            return -1;
        }
        // Only a trailing run of non-digit characters is cut: "12px" gives 12, while "12.5" is
        // left whole and gives -1.
        String digits = value.trim().replaceAll("[^0-9-]+$", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
