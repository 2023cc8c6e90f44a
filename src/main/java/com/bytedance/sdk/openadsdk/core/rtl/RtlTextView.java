/*
 * A text view that follows the locale's text direction and turns left/right gravity, layout params
 * and padding into start/end as they are set.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/** TextView whose left/right settings become start/end. */
public class RtlTextView extends TextView {
    public RtlTextView(Context context) {
        this(context, null);
    }

    public RtlTextView(Context context, AttributeSet attrs) {
        // Only this constructor sets the direction; the one-argument constructor reaches it by
        // chaining.
        super(context, attrs);
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(RtlUtils.adjustGravity(gravity));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(RtlUtils.adjustLayoutParams(this, params));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is stored as relative padding: the first argument becomes the start padding and
        // the third the end padding.
        super.setPaddingRelative(left, top, right, bottom);
    }
}
