/*
 * Null-tolerant view helpers, plus display-metric reads from the given context's resources.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.view.View;

/** Sizes and visibility of views. */
public class DimensionUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds halves upward for positive sizes: 5 dp at density 1.5
        // is 7.5, plus 0.5 gives 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewVisibility(View view, int visibility) {
        // Skips the call when the view already has that visibility; a null view is ignored.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setOverScrollMode(View view, int overScrollMode) {
        if (view != null) {
            view.setOverScrollMode(overScrollMode);
        }
    }
}
