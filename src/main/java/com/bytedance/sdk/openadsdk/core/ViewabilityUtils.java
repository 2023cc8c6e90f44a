/*
 * Decides whether an Android view counts as viewable: it must be shown, reach the minimum size
 * both ways and have enough of its area inside its global visible rectangle.
 */
package com.bytedance.sdk.openadsdk.core;

import android.graphics.Rect;
import android.view.View;

/** Whether a view is viewable: shown, at least minSize px each way, and at least percent of it on screen. */
public class ViewabilityUtils {
    public static boolean isViewable(View view, int minSize, int percent) {
        if (view == null || !view.isShown() || view.getWidth() < minSize || view.getHeight() < minSize) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        // Cross-multiplies in long instead of dividing, so large views cannot overflow int.
        // Example: a 200x100 view with 200x50 visible gives 10,000 * 100 = 1,000,000 against 50 *
        // 20,000 = 1,000,000, so percent 50 passes.
        long shown = (long) visible.width() * visible.height() * 100;
        return shown >= (long) percent * view.getWidth() * view.getHeight();
    }
}
