/*
 * Builds an ad layout with two overlapping full-size media views and a 60-unit bar pinned to the
 * bottom. The bar holds an icon, a name and a fixed-size action button, and the logo sits just
 * above it. Kjv creates the children through RDh's factory methods, keeps them in the inherited
 * fields and tags them with hMq ids; the bar's id is what lets the logo be laid out above it. The
 * Yhp and mc overrides restyle the name and the button that Kjv positions. Touch and measure
 * passes are reported to DetectTouchUtils and CreativeInfoManager.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.widget.AdIconView;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.utils.hMq;
import com.bytedance.sdk.openadsdk.utils.lnG;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class fWG extends RDh {
    public fWG(Context context) {
        this(context, null);
    }

    public fWG(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public fWG(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // com.bytedance.sdk.openadsdk.Yy.RDh
    protected void Kjv(Context context) {
        // Sizes are derived once at the start. The 10, 5, 16 and 15 values serve as the logo's
        // bottom margin, the name's gap from the icon, the logo's left margin, and the edge margin
        // of the icon and button.
        int logoBottomMargin = lnG.Yhp(context, 10.0f);
        int nameMargin = lnG.Yhp(context, 5.0f);
        int logoLeftMargin = lnG.Yhp(context, 16.0f);
        int sideMargin = lnG.Yhp(context, 15.0f);
        RtlRelativeLayout rtlRelativeLayout = new RtlRelativeLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // This full-size RelativeLayout, centered by gravity 17, is the parent of every other view
        // built here.
        layoutParams.gravity = 17;
        rtlRelativeLayout.setLayoutParams(layoutParams);
        addView(rtlRelativeLayout);
        this.Kjv = kU(context);
        this.Kjv.setId(hMq.IR);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        this.Kjv.setLayoutParams(layoutParams2);
        rtlRelativeLayout.addView(this.Kjv);
        // Yhp fills the same area as Kjv and is added after it, so it draws above Kjv.
        this.Yhp = enB(context);
        this.Yhp.setId(hMq.CW);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        this.Yhp.setLayoutParams(layoutParams3);
        rtlRelativeLayout.addView(this.Yhp);
        RtlRelativeLayout rtlRelativeLayout2 = new RtlRelativeLayout(context);
        // The bar's id is kept in a local so the logo can later be placed ABOVE the bar.
        int bottomBarId = hMq.OO;
        rtlRelativeLayout2.setId(bottomBarId);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, lnG.Yhp(context, 60.0f));
        // Rule 12 is ALIGN_PARENT_BOTTOM, so the full-width bar, 60 units tall, sits on the bottom
        // edge with its own parsed background color.
        layoutParams4.addRule(12);
        rtlRelativeLayout2.setBackgroundColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        rtlRelativeLayout2.setLayoutParams(layoutParams4);
        rtlRelativeLayout.addView(rtlRelativeLayout2);
        AdIconView iconView = fWG(context);
        this.GNk = iconView;
        int iconId = hMq.UdE;
        iconView.setId(iconId);
        int iconSize = lnG.Yhp(context, 50.0f);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // ALIGN_PARENT_START and ALIGN_PARENT_LEFT, with CENTER_VERTICAL and both left and start
        // margins, put the 50-unit icon at the bar's leading edge in either text direction.
        layoutParams5.addRule(20);
        layoutParams5.addRule(9);
        layoutParams5.addRule(15);
        layoutParams5.leftMargin = sideMargin;
        layoutParams5.setMarginStart(sideMargin);
        this.GNk.setLayoutParams(layoutParams5);
        rtlRelativeLayout2.addView(this.GNk);
        this.mc = Yhp(context);
        this.mc.setId(hMq.NXF);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
        // The name is centered vertically in the bar and placed after the icon by RIGHT_OF and
        // END_OF on iconId, which must already be set on the icon.
        layoutParams6.addRule(15);
        layoutParams6.leftMargin = nameMargin;
        layoutParams6.setMarginStart(nameMargin);
        layoutParams6.addRule(1, iconId);
        layoutParams6.addRule(17, iconId);
        this.mc.setLayoutParams(layoutParams6);
        rtlRelativeLayout2.addView(this.mc);
        this.enB = mc(context);
        this.enB.setId(hMq.VLj);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(lnG.Yhp(context, 70.0f), lnG.Yhp(context, 36.0f));
        // ALIGN_PARENT_END (21) and ALIGN_PARENT_RIGHT (11) mirror the icon's rules. They place
        // the 70 by 36 button at the trailing edge with the same 15-unit margin.
        layoutParams7.addRule(21);
        layoutParams7.addRule(11);
        layoutParams7.addRule(15);
        layoutParams7.rightMargin = sideMargin;
        layoutParams7.setMarginEnd(sideMargin);
        this.enB.setLayoutParams(layoutParams7);
        rtlRelativeLayout2.addView(this.enB);
        PAGLogoView logoView = VN(context);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 2 is ABOVE, so the logo's bottom rests on the bar's top edge, lifted a further 10
        // units by bottomMargin.
        layoutParams8.addRule(2, bottomBarId);
        layoutParams8.leftMargin = logoLeftMargin;
        layoutParams8.bottomMargin = logoBottomMargin;
        logoView.setLayoutParams(layoutParams8);
        rtlRelativeLayout.addView(logoView);
    }

    @Override // com.bytedance.sdk.openadsdk.Yy.RDh
    protected RtlTextView Yhp(Context context) {
        RtlTextView textView = super.Yhp(context);
        // Gravity 16 is CENTER_VERTICAL; the maximum width of the 150 value keeps a long name
        // within a bounded width between the icon and the button.
        textView.setGravity(16);
        textView.setMaxWidth(lnG.Yhp(context, 150.0f));
        textView.setTextColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        // At 15 sp, the name scales with the user's font setting.
        textView.setTextSize(2, 15.0f);
        textView.setText(UnityPlayerActivity.adjustValue(""));
        return textView;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch is reported before normal dispatch, and the framework's result is returned
        // unchanged.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // com.bytedance.sdk.openadsdk.Yy.RDh
    protected RtlTextView mc(Context context) {
        // Keeps RDh's button view and only replaces its background drawable and sets 14 sp text;
        // its 70 by 36 size comes from Kjv.
        RtlTextView buttonView = super.mc(context);
        buttonView.setBackground(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        buttonView.setTextSize(2, 14.0f);
        return buttonView;
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UnityPlayerActivity.adjustValue("");
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Measurement runs first, so the report sees the final measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this, widthMeasureSpec, heightMeasureSpec);
    }
}
