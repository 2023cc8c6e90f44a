/*
 * Decides whether a view shows fewer on-screen pixels than a given area.
 */
package com.mbridge.msdk.foundation.tools;

import android.graphics.Rect;
import android.view.View;

public class ViewUtil {
    /** True when less than minPixels of the view are on screen. */
    public static boolean isInvisible(View view, int minPixels) {
        if (view == null || !view.isShown()) {
            return true;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped; otherwise the visible
        // area is compared, e.g. 100 × 40 = 4000 is under a minPixels of 5000, so the view counts
        // as invisible.
        return !view.getGlobalVisibleRect(rect) || rect.width() * rect.height() < minPixels;
    }
}
