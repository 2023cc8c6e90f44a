/*
 * A LinearLayout whose constructors each take the layout direction from the locale, so in RTL a
 * horizontal layout places children from the right. Padding becomes start/end padding, and gravity
 * and layout params go through RtlUtils before the framework uses them. Each touch is reported to
 * DetectTouchUtils before dispatch.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.unity3d.player.UnityPlayerActivity;

public class RtlLinearLayout extends LinearLayout {

    public RtlLinearLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public RtlLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RtlLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This runs after super in every constructor, so it replaces any layoutDirection set by XML
     * attributes or a style.
     */
    private void init() {
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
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
        // Gravity is adjusted by RtlUtils.adjustGravity before the framework uses it to place
        // children.
        super.setGravity(RtlUtils.adjustGravity(gravity));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // RtlUtils receives both this view and the params, and its result replaces the params
        // passed in.
        super.setLayoutParams(RtlUtils.adjustLayoutParams(this, params));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // For example, setPadding(12, 0, 4, 0) gives 12 px start and 4 px end, which in RTL means
        // 12 px on the right.
        super.setPaddingRelative(left, top, right, bottom);
    }
}
