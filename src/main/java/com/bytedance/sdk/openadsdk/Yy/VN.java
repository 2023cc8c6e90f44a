/*
 * Builds a variant of the RDh layout in Pdn. Two full-size views sit under a 60-high bar inset 15
 * on its start, end and bottom, with a logo view above the bar. The bar holds only an icon, a
 * title and a button; there is no description column, and Kjv does not assign the kU field. The
 * overridden Yhp and mc restyle the superclass title and button, with larger sizes than in Pdn.
 * Touch and measure hooks match Pdn's.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.utils.hMq;
import com.bytedance.sdk.openadsdk.utils.lnG;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class VN extends RDh {
    public VN(Context context) {
        this(context, null);
    }


    public VN(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void Kjv(Context context) {
        // All sizes pass through lnG.Yhp. smallMargin is 20 here, twice margin, and is used only
        // for the title's gap from the icon.
        int margin = lnG.Yhp(context, 10f);
        int logoLeft = lnG.Yhp(context, 16f);
        int leftRight = lnG.Yhp(context, 15f);
        int smallMargin = lnG.Yhp(context, 20f);
        RtlRelativeLayout layout = new RtlRelativeLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        addView(layout);
        // As in Pdn, these two full-size views are added first, so the bar and the logo draw over
        // them.
        Kjv = kU(context);
        Kjv.setId(hMq.IR);
        RelativeLayout.LayoutParams desTextViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Kjv.setLayoutParams(desTextViewLp);
        layout.addView(Kjv);
        Yhp = enB(context);
        Yhp.setId(hMq.CW);
        RelativeLayout.LayoutParams desViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Yhp.setLayoutParams(desViewLp);
        layout.addView(Yhp);
        RtlRelativeLayout bottomLayout = new RtlRelativeLayout(context);
        bottomLayout.setId(hMq.OO);
        // The bar is inset by leftRight on start, end and bottom, using both absolute and relative
        // margins, so it floats above the container's edges instead of touching them.
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lnG.Yhp(context, 60f));
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLp.rightMargin = leftRight;
        bottomLp.leftMargin = leftRight;
        bottomLp.bottomMargin = leftRight;
        bottomLp.setMarginEnd(leftRight);
        bottomLp.setMarginStart(leftRight);
        bottomLayout.setBackgroundColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        bottomLayout.setLayoutParams(bottomLp);
        layout.addView(bottomLayout);

        GNk = fWG(context);
        GNk.setId(hMq.UdE);
        // A 50 icon centred in the 60 bar leaves 5 above and 5 below. With no margin, it sits
        // against the bar's start edge.
        int iconSize = lnG.Yhp(context, 50f);
        RelativeLayout.LayoutParams icLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        icLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        icLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        icLp.addRule(RelativeLayout.CENTER_VERTICAL);
        GNk.setLayoutParams(icLp);
        bottomLayout.addView(GNk);


        mc = Yhp(context);
        mc.setId(hMq.NXF);
        // The title sits directly in the bar, at the icon's end and centred vertically; its END_OF
        // rule needs GNk's id set above.
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.leftMargin = smallMargin;
        titleLp.setMarginStart(smallMargin);
        titleLp.addRule(RelativeLayout.RIGHT_OF, GNk.getId());
        titleLp.addRule(RelativeLayout.END_OF, GNk.getId());
        mc.setLayoutParams(titleLp);
        bottomLayout.addView(mc);

        enB = mc(context);
        enB.setId(hMq.VLj);
        // The button is 100 by 30, wider than Pdn's 80, and sits at the bar's end with a 10 gap.
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(lnG.Yhp(context, 100f), lnG.Yhp(context, 30f));
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLp.rightMargin = margin;
        buttonLp.setMarginEnd(margin);
        enB.setLayoutParams(buttonLp);
        bottomLayout.addView(enB);


        PAGLogoView logoView = VN(context);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ABOVE rule reads the bar's id, set when the bar was created, so the logo sits 10
        // above the bar's inset top.
        logoLp.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        logoLp.leftMargin = logoLeft;
        logoLp.bottomMargin = margin;
        logoView.setLayoutParams(logoLp);
        layout.addView(logoView);

    }

    @Override
    protected RtlTextView Yhp(Context context) {
        // Unlike Pdn's title, this starts from super.Yhp and restyles it with a 250 width cap and
        // 17sp white text.
        RtlTextView tvTitle = super.Yhp(context);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setMaxWidth(lnG.Yhp(context, 250f));
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setText(UnityPlayerActivity.adjustValue(""));
        return tvTitle;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Each touch is reported before normal dispatch, which decides the return value.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected RtlTextView mc(Context context) {
        // Keeps the superclass button, swapping in the background from DrawableUtils.getDrawable
        // and 15sp text.
        RtlTextView tvButton = super.mc(context);
        tvButton.setBackground(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tvButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UnityPlayerActivity.adjustValue("");
        boolean isReturn = true;

        if(!isReturn) {
            setMeasuredDimension(0, 0);
        } else {
            // Measures through the superclass, then reports the same specs to CreativeInfoManager.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this, widthMeasureSpec, heightMeasureSpec);
        }
    }

}
