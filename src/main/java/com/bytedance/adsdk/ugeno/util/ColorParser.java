/*
 * parse catches RuntimeException, so a null value, which fails at trim, or an unknown format falls
 * back to the default; parseColor defaults to transparent.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.Color;

/** Colours of template values ("#rrggbb", "#aarrggbb" or a colour name). */
public class ColorParser {
    public static int parse(String value, int defaultColor) {
        try {
            return Color.parseColor(value.trim());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    public static int parseColor(String value) {
        return parse(value, Color.TRANSPARENT);
    }
}
