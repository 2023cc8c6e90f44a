/*
 * A RelativeLayout that turns padding into start/end padding, passes gravity and layout params
 * through RtlUtils, and reports each touch to DetectTouchUtils before dispatching it. It sets no
 * layout direction itself, so mirroring follows the direction it inherits from its parent or
 * configuration.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.unity3d.player.UnityPlayerActivity;

public class RtlRelativeLayout extends RelativeLayout {

    public RtlRelativeLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * No (Context, AttributeSet) constructor is declared, and LayoutInflater needs that signature,
     * so this class cannot be inflated from XML.
     */
    public RtlRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(RtlUtils.adjustGravity(gravity));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The params RtlUtils returns are applied in place of the ones given.
        super.setLayoutParams(RtlUtils.adjustLayoutParams(this, params));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // For example, setPadding(6, 0, 0, 0) sets 6 px start padding, which appears on the right
        // edge in RTL.
        super.setPaddingRelative(left, top, right, bottom);
    }
}
