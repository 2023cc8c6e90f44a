/*
 * Builds an RDh subclass layout. A full-size relative container holds two full-size views, a
 * 48-high bar pinned to its bottom, and a logo view placed just above that bar. Kjv(Context)
 * builds the tree and stores each child in fields declared outside this class, reusing the
 * overridden factories GNk, Yhp and mc to style the text views it places. The bar holds an icon at
 * the start, a column with title and description beside it, and a button at the end. Touch
 * dispatch and measuring each report to DetectTouchUtils or CreativeInfoManager and otherwise
 * defer to the superclass.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.rtl.RtlLinearLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.utils.hMq;
import com.bytedance.sdk.openadsdk.utils.lnG;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class Pdn extends RDh {
    public Pdn(Context context) {
        this(context, null);
    }

    public Pdn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pdn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RtlTextView GNk(Context context) {
        // Restyles the view that super.GNk returns rather than building a new one, so any other
        // setup from the superclass is kept.
        RtlTextView tvDescription = super.GNk(context);
        tvDescription.setGravity(Gravity.CENTER_VERTICAL);
        tvDescription.setMaxWidth(lnG.Yhp(context, 153f));
        tvDescription.setTextColor(Color.WHITE);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return tvDescription;
    }

    @Override
    protected void Kjv(Context context) {
        // Every size passes its float through lnG.Yhp, so all sizes change together. margin (10)
        // is shared by the icon's start gap, the button's end gap and the logo's bottom gap.
        int margin = lnG.Yhp(context, 10f);
        int smallMargin = lnG.Yhp(context, 6f);
        int logoLeft = lnG.Yhp(context, 16f);
        int leftRight = lnG.Yhp(context, 15f);
        RtlRelativeLayout layout = new RtlRelativeLayout(context);
        // The container fills this view and is centred in it; every other view in the layout is
        // added inside it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        addView(layout);
        // These two views are added before the bar and the logo, so those later siblings draw on
        // top of them; both match the container's size.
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
        // This id is what the logo's ABOVE rule reads, so it must be set before that rule is
        // built.
        bottomLayout.setId(hMq.OO);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lnG.Yhp(context, 48f));
        // Pins the fixed 48-high bar to the container's bottom edge, covering the lower part of
        // the two full-size views.
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLp);
        bottomLayout.setBackgroundColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Only start padding is set on the bar; on the other side, the button's end margin
        // supplies the gap.
        bottomLayout.setPadding(leftRight, 0, 0, 0);
        layout.addView(bottomLayout);

        GNk = fWG(context);
        // The id must be set before linearLp is built, because its END_OF and RIGHT_OF rules read
        // GNk.getId().
        GNk.setId(hMq.UdE);
        int iconSize = lnG.Yhp(context, 40f);
        RelativeLayout.LayoutParams icLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // Start and left rules are both given, and so are leftMargin and setMarginStart, so the
        // placement holds whether relative or absolute rules apply.
        icLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        icLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        icLp.addRule(RelativeLayout.CENTER_VERTICAL);
        icLp.leftMargin = margin;
        icLp.setMarginStart(margin);
        GNk.setLayoutParams(icLp);
        bottomLayout.addView(GNk);

        RtlLinearLayout linearLayout = new RtlLinearLayout(context);
        // The column is wrap-content wide and fills the bar's height. Its vertical gravity
        // therefore centres the title and description as a pair beside the icon.
        RelativeLayout.LayoutParams linearLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLp.addRule(RelativeLayout.END_OF, GNk.getId());
        linearLp.addRule(RelativeLayout.RIGHT_OF, GNk.getId());
        linearLayout.setLayoutParams(linearLp);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.addView(linearLayout);

        mc = Yhp(context);
        mc.setId(hMq.NXF);
        // The title gets a fixed 130 by 20 box. That is narrower than the 153 cap set in Yhp, so
        // the box width limits the text first.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(lnG.Yhp(context, 130f), lnG.Yhp(context, 20f));
        titleLp.leftMargin = smallMargin;
        titleLp.setMarginStart(smallMargin);
        mc.setLayoutParams(titleLp);
        linearLayout.addView(mc);

        // The description comes from the overridden GNk above and is stored in the kU field.
        kU = GNk(context);
        kU.setId(hMq.LQ);
        LinearLayout.LayoutParams desLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        desLp.leftMargin = smallMargin;
        desLp.setMarginStart(smallMargin);
        kU.setLayoutParams(desLp);
        linearLayout.addView(kU);

        // The button comes from the overridden mc below and sits 80 by 30 at the bar's end,
        // centred vertically.
        enB = mc(context);
        enB.setId(hMq.VLj);
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(lnG.Yhp(context, 80f), lnG.Yhp(context, 30f));
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLp.rightMargin = margin;
        buttonLp.setMarginEnd(margin);
        enB.setLayoutParams(buttonLp);
        bottomLayout.addView(enB);

        PAGLogoView logoView = VN(context);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ABOVE with the bar's id, plus a bottom margin of margin, puts the logo a 10-unit gap
        // above the bar, inset 16 from the left.
        logoLp.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        logoLp.leftMargin = logoLeft;
        logoLp.bottomMargin = margin;
        logoView.setLayoutParams(logoLp);
        layout.addView(logoView);

    }

    @Override
    protected RtlTextView Yhp(Context context) {
        // Unlike GNk and mc, this builds a fresh view instead of calling super.Yhp, so no styling
        // from the superclass title factory applies.
        RtlTextView lvTitle = new RtlTextView(context);
        // A single line with an end ellipsis truncates long titles inside the fixed box from Kjv.
        lvTitle.setEllipsize(TextUtils.TruncateAt.END);
        lvTitle.setGravity(Gravity.CENTER_VERTICAL);
        lvTitle.setMaxWidth(lnG.Yhp(context, 153f));
        lvTitle.setSingleLine();
        lvTitle.setText(UnityPlayerActivity.adjustValue(""));
        lvTitle.setTextColor(Color.WHITE);
        lvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return lvTitle;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Each touch is reported before normal dispatch; the result is whatever
        // super.dispatchTouchEvent returns.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected RtlTextView mc(Context context) {
        // Keeps the superclass button but replaces its background with the drawable from
        // DrawableUtils.getDrawable and sets 14sp text.
        RtlTextView tvButton = super.mc(context);
        tvButton.setBackground(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tvButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UnityPlayerActivity.adjustValue("");
        boolean isReturn = true;

        if(!isReturn) {
            setMeasuredDimension(0, 0);
        } else {
            // Measures through the superclass first, then passes the same width and height specs
            // to CreativeInfoManager.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this, widthMeasureSpec, heightMeasureSpec);
        }
    }
}
