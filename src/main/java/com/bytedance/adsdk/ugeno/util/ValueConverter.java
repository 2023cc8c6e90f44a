/*
 * Converts a dp size to pixels by multiplying by the display density, with no rounding: 10 dp at
 * density 3 gives 30.0.
 */
package com.bytedance.adsdk.ugeno.util;

import android.content.Context;

public class ValueConverter {
    /** dp to pixels. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
