/*
 * Builds a layout inside an RtlRelativeLayout: a full-bleed image, a centered loading spinner, a
 * hidden centered image, and an AdPanelLayout covering everything. All construction goes through
 * the three-argument constructor, which runs Kjv once to create and add the children with fixed
 * ids from hMq. Nothing is kept in fields, so other code has to reach the children by id. Touch
 * and measure passes are reported to DetectTouchUtils and CreativeInfoManager around normal
 * handling.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.MainContentLayout;
import com.bytedance.sdk.openadsdk.core.rtl.LoadingView;
import com.bytedance.sdk.openadsdk.core.rtl.RtlImageView;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.utils.hMq;
import com.bytedance.sdk.openadsdk.utils.lnG;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class Yy extends RtlRelativeLayout {
    public Yy(Context context) {
        this(context, null);
    }

    public Yy(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Yy(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Children are built in the constructor, after super, so every construction path gets the
        // same view tree.
        Kjv(context);
    }

    /**
     * Add order sets the z-order. The media container comes first, then the hidden image, then the
     * panel on top, which also receives touch events before the views beneath it.
     */
    private void Kjv(Context context) {
        setBackgroundColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        setId(520093726);
        int loadingSize = lnG.Yhp(context, 60.0f);
        MainContentLayout mainContentLayout = new MainContentLayout(context);
        mainContentLayout.setId(hMq.Tc);
        mainContentLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // The container is transparent, so the root's parsed background color shows wherever the
        // image has no content.
        mainContentLayout.setBackgroundColor(Color.TRANSPARENT);
        addView(mainContentLayout);
        RtlImageView rtlImageView = new RtlImageView(context);
        rtlImageView.setId(hMq.kfn);
        rtlImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // CENTER_CROP scales the image to cover the whole container and crops the overflow, so no
        // bars appear around it.
        rtlImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainContentLayout.addView(rtlImageView);
        LoadingView loadingView = new LoadingView(context);
        loadingView.setId(hMq.rk);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(loadingSize, loadingSize);
        // The spinner is a fixed 60-unit square, centered over the image by gravity 17 (CENTER).
        layoutParams.gravity = 17;
        loadingView.setLayoutParams(layoutParams);
        loadingView.setIndeterminateDrawable(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        mainContentLayout.addView(loadingView);
        RtlImageView rtlImageView2 = new RtlImageView(context);
        rtlImageView2.setId(hMq.RkT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT. The CENTER scale type draws the drawable at its own size
        // without scaling it.
        layoutParams2.addRule(13);
        rtlImageView2.setLayoutParams(layoutParams2);
        rtlImageView2.setScaleType(ImageView.ScaleType.CENTER);
        rtlImageView2.setImageDrawable(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        // Visibility 8 is GONE, so this image takes no space and is not drawn until something
        // makes it visible.
        rtlImageView2.setVisibility(8);
        addView(rtlImageView2);
        AdPanelLayout panelLayout = new AdPanelLayout(context);
        panelLayout.setId(hMq.zQN);
        // The panel is full size and added last, so it lies over the media container and the
        // spinner.
        panelLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        addView(panelLayout);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touches are reported first and then dispatched normally; the returned result is the
        // framework's.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UnityPlayerActivity.adjustValue("");
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // CreativeInfoManager is called only after the view has its measured size.
        CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this, widthMeasureSpec, heightMeasureSpec);
    }
}
