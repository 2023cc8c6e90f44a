/*
 * A bare View subclass with only a context constructor; its layout, drawing and touch handling all
 * come from the View base class.
 */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;

/** A see-through layer over an end card that takes its taps. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
