/*
 * A frame layout that follows the locale's layout direction and turns left/right margins, rules
 * and padding into start/end as they are set.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** FrameLayout whose left/right settings become start/end. */
public class RtlFrameLayout extends FrameLayout {
    public RtlFrameLayout(Context context) {
        // The shorter constructors chain to the three-argument one, so the locale direction is set
        // however the view is built.
        this(context, null);
    }

    public RtlFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtlFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(RtlUtils.adjustLayoutParams(this, params));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // left is used as start and right as end, so in a right-to-left layout the left value
        // lands on the right side.
        super.setPaddingRelative(left, top, right, bottom);
    }
}
