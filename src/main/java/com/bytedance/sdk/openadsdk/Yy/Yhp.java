/*
 * Builds an ad layout on top of RDh's view factories. The root is a vertical column: the upper
 * part holds two full-size media views and a logo, and the lower part holds an icon, two text
 * lines and a full-width action view. Kjv creates each child through the inherited factory
 * methods, keeps most of them in the inherited fields and gives each a fixed id from hMq. The GNk
 * and Yhp overrides restyle the text views that Kjv then places. Touch and measure passes are
 * reported to DetectTouchUtils and CreativeInfoManager around the normal framework handling.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.MainContentLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlLinearLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.utils.hMq;
import com.bytedance.sdk.openadsdk.utils.lnG;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class Yhp extends RDh {
    public Yhp(Context context) {
        this(context, null);
    }

    public Yhp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors chain here with a null attribute set and style 0, so every
     * construction path goes through RDh's three-argument constructor.
     */
    public Yhp(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // com.bytedance.sdk.openadsdk.Yy.RDh
    protected RtlTextView GNk(Context context) {
        // Keeps RDh's text view and only forces its color to white (-1 is 0xFFFFFFFF); Kjv places
        // this view as the kU line under the name.
        RtlTextView textView = super.GNk(context);
        textView.setTextColor(-1);
        return textView;
    }

    @Override // com.bytedance.sdk.openadsdk.Yy.RDh
    protected void Kjv(Context context) {
        // Add order matters: within each container, later views draw above earlier ones, so Yhp
        // covers Kjv and the logo sits over both.
        RtlLinearLayout rtlLinearLayout = new RtlLinearLayout(context);
        rtlLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        rtlLinearLayout.setOrientation(1);
        addView(rtlLinearLayout);
        MainContentLayout mainContentLayout = new MainContentLayout(context);
        // Height 0 with weight 2 here and weight 1 on the lower column splits the height 2:1; for
        // a 900 px column the media area gets 600 px and the info area gets 300 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0);
        layoutParams.weight = 2.0f;
        mainContentLayout.setLayoutParams(layoutParams);
        rtlLinearLayout.addView(mainContentLayout);
        this.Kjv = kU(context);
        this.Kjv.setId(hMq.IR);
        this.Kjv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mainContentLayout.addView(this.Kjv);
        // Yhp fills the same area as Kjv and is added after it, so the two overlap and Yhp draws
        // on top.
        this.Yhp = enB(context);
        this.Yhp.setId(hMq.CW);
        this.Yhp.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mainContentLayout.addView(this.Yhp);
        PAGLogoView logoView = VN(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 80 is BOTTOM with no horizontal part, so the logo sits at the bottom start
        // corner of the media area, inset by the same 10-unit margin on the left, top and bottom.
        layoutParams2.gravity = 80;
        int logoMargin = lnG.Yhp(context, 10.0f);
        layoutParams2.leftMargin = logoMargin;
        layoutParams2.topMargin = logoMargin;
        layoutParams2.bottomMargin = logoMargin;
        logoView.setLayoutParams(layoutParams2);
        mainContentLayout.addView(logoView);
        RtlLinearLayout rtlLinearLayout2 = new RtlLinearLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, 0);
        layoutParams3.weight = 1.0f;
        rtlLinearLayout2.setLayoutParams(layoutParams3);
        rtlLinearLayout2.setOrientation(1);
        // Gravity 81 is BOTTOM|CENTER_HORIZONTAL, so the icon row and the action view gather at
        // the bottom center of the lower area, inside 16-unit padding on every side.
        rtlLinearLayout2.setGravity(81);
        int padding = lnG.Yhp(context, 16.0f);
        rtlLinearLayout2.setPadding(padding, padding, padding, padding);
        rtlLinearLayout.addView(rtlLinearLayout2);
        RtlRelativeLayout rtlRelativeLayout = new RtlRelativeLayout(context);
        rtlRelativeLayout.setId(hMq.zln);
        // The row height is fixed at the 40 value and its width wraps, leaving room for the
        // 35-unit icon and the two text lines beside it.
        rtlRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, lnG.Yhp(context, 40.0f)));
        rtlRelativeLayout.setGravity(17);
        rtlLinearLayout2.addView(rtlRelativeLayout);
        this.GNk = fWG(context);
        this.GNk.setId(hMq.UdE);
        int iconSize = lnG.Yhp(context, 35.0f);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // ALIGN_PARENT_START (20) and ALIGN_PARENT_LEFT (9) are both set, plus CENTER_VERTICAL
        // (15), so the icon stays at the leading edge in right-to-left layouts as well.
        layoutParams4.addRule(20);
        layoutParams4.addRule(9);
        layoutParams4.addRule(15);
        this.GNk.setLayoutParams(layoutParams4);
        rtlRelativeLayout.addView(this.GNk);
        this.mc = Yhp(context);
        this.mc.setId(hMq.NXF);
        // The name line's height is logoMargin doubled, reusing the logo margin rather than a
        // separately scaled size.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, logoMargin * 2);
        int textMargin = lnG.Yhp(context, 6.0f);
        layoutParams5.leftMargin = textMargin;
        layoutParams5.setMarginStart(textMargin);
        // RIGHT_OF (1) and END_OF (17) the icon, with matching left and start margins, keep the
        // name beside the icon in either text direction; these rules refer to GNk by the id set
        // above.
        layoutParams5.addRule(1, this.GNk.getId());
        layoutParams5.addRule(17, this.GNk.getId());
        this.mc.setLayoutParams(layoutParams5);
        rtlRelativeLayout.addView(this.mc);
        this.kU = GNk(context);
        this.kU.setId(hMq.LQ);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, lnG.Yhp(context, 20.0f));
        // BELOW (3) the name and ALIGN_BOTTOM (8) with the icon pin this 20-unit line between the
        // name and the icon's bottom edge.
        layoutParams6.addRule(3, this.mc.getId());
        layoutParams6.addRule(8, this.GNk.getId());
        layoutParams6.addRule(17, this.GNk.getId());
        layoutParams6.addRule(1, this.GNk.getId());
        layoutParams6.leftMargin = textMargin;
        layoutParams6.setMarginStart(textMargin);
        this.kU.setLayoutParams(layoutParams6);
        rtlRelativeLayout.addView(this.kU);
        this.enB = mc(context);
        this.enB.setId(hMq.VLj);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, lnG.Yhp(context, 22.0f));
        // The top margin reuses the 16-unit padding to separate the full-width action view from
        // the icon row.
        layoutParams7.topMargin = padding;
        this.enB.setLayoutParams(layoutParams7);
        rtlLinearLayout2.addView(this.enB);
    }

    @Override // com.bytedance.sdk.openadsdk.Yy.RDh
    protected RtlTextView Yhp(Context context) {
        RtlTextView textView = super.Yhp(context);
        textView.setTextColor(-1);
        // Unit 2 is COMPLEX_UNIT_SP, so the white 13 sp name follows the user's font scale.
        textView.setTextSize(2, 13.0f);
        textView.setText(UnityPlayerActivity.adjustValue(""));
        return textView;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch is reported before normal dispatch, and the framework's own result is
        // returned, so reporting does not change which view consumes the event.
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
        // Reporting runs after super.onMeasure, so CreativeInfoManager receives the same specs
        // once the measured size has been set.
        CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this, widthMeasureSpec, heightMeasureSpec);
    }
}
