/*
 * Dividing px by this density gives dp: 275px at density 2.75 is 100dp.
 */
package com.bytedance.adsdk.animation.utils;

import android.content.res.Resources;

public class DensityHelper {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
