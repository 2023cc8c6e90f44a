/*
 * Both catch RuntimeException, so null, which fails at trim, and malformed text give the default;
 * " 7 " is trimmed to 7, while parseInt of "12.5" gives the default.
 */
package com.bytedance.adsdk.ugeno.util;

/** Numbers of template values, with a default for what is not a number. */
public class NumberParser {
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
