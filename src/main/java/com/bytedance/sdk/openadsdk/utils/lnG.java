/*
 * Passes straight to DimensionUtils.dpToPx, so it rounds the same way and needs the same context.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

/** DimensionUtils.dpToPx under the short name the Yy ad layouts use. */
public class lnG {
    public static int Yhp(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }
}
