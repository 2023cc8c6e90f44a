/*
 * An EditText that takes its text direction from the locale and turns left/right padding and
 * compound-drawable calls into start/end calls, so the same arguments mirror in a right-to-left
 * layout. Gravity and layout params go through RtlUtils before reaching the framework. Each touch
 * is reported to DetectTouchUtils before normal dispatch.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 左右方向的设置统一映射为相对方向（start/end）
 */
public class RtlEditText extends EditText {
    public RtlEditText(Context context) {
        super(context);
        initTextDirection();
    }

    /**
     * Only the single-argument constructor calls this, so only instances created in code get
     * locale-based text direction.
     */
    private void initTextDirection() {
        this.setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before super, so each event is reported whatever the dispatch later returns.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Left is treated as start and right as end, so in an RTL layout the left argument is
        // drawn on the right side.
        super.setCompoundDrawablesRelative(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // The same start/end mapping applies to resource ids as to the drawable overloads.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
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
        // For example, setPadding(10, 0, 20, 0) gives 10 px at start and 20 px at end, which in
        // RTL puts the 10 px on the right edge.
        super.setPaddingRelative(left, top, right, bottom);
    }
}
