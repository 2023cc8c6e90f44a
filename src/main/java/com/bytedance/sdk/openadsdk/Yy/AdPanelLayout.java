/*
 * Builds in code a full-size ad panel: a background image tinted with the background colour, and a
 * centred column holding an icon, a text badge laid exactly over that icon, a one-line title and
 * an action button. Every view takes an id from hMq, so other code can find it by id to fill it or
 * show it. The panel itself, the badge and the button all start GONE. Touches are reported to
 * DetectTouchUtils before normal dispatch, and each measure pass is reported to
 * CreativeInfoManager after normal measuring.
 */
package com.bytedance.sdk.openadsdk.Yy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.rtl.RtlImageView;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.widget.AdIconView;
import com.bytedance.sdk.openadsdk.utils.hMq;
import com.bytedance.sdk.openadsdk.utils.lnG;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class AdPanelLayout extends RtlRelativeLayout {
    public AdPanelLayout(Context context) {
        this(context, null);
    }

    public AdPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain to this one, so the view tree is built exactly once
     * however the view is created.
     */
    public AdPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Kjv(context);
    }

    /**
     * RelativeLayout rules refer to ids, so each view's id is set before a later view names it in
     * addRule. The background image is added first so that it draws beneath the centred container.
     */
    private void Kjv(Context context) {
        setId(hMq.zQN);
        // The panel starts hidden, and nothing in this class ever shows it.
        setVisibility(GONE);
        String backgroundColor = UnityPlayerActivity.adjustValue("");
        // Color.parseColor throws IllegalArgumentException unless the string is a colour such as
        // #RRGGBB, so adjustValue must return one. The same colour is parsed three times: for the
        // panel, and for the image's tint and background.
        setBackgroundColor(Color.parseColor(backgroundColor));
        RtlImageView ivBackground = new RtlImageView(getContext());
        ivBackground.setId(hMq.ZHc);
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With SRC_OVER, the tint colour is drawn over the image, so an opaque background colour
        // covers the image completely.
        ivBackground.setImageTintMode(PorterDuff.Mode.SRC_OVER);
        ivBackground.setImageTintList(ColorStateList.valueOf(Color.parseColor(backgroundColor)));
        ivBackground.setBackgroundColor(Color.parseColor(backgroundColor));
        // Matching the parent on both axes makes the image fill the panel behind the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivBackground.setLayoutParams(layoutParams);
        addView(ivBackground);
        RtlRelativeLayout container = new RtlRelativeLayout(context);
        container.setId(hMq.WAf);
        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container wraps its content, so its size follows the icon, title and button, and
        // CENTER_IN_PARENT keeps that group centred in the panel.
        containerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerLp);
        addView(container);

        // The size from lnG.Yhp(context, 44f) is used for both the icon and the badge, so the two
        // occupy the same square.
        int iconSize = lnG.Yhp(context, 44f);
        AdIconView ivIcon = new AdIconView(context);
        ivIcon.setId(hMq.HB);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivIcon.setLayoutParams(iconLp);
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        container.addView(ivIcon);

        RtlTextView mtIcon = new RtlTextView(context);
        mtIcon.setId(hMq.jo);
        RelativeLayout.LayoutParams miLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // Aligning every edge, including start and end for right-to-left layouts, puts the badge
        // exactly on the icon. Because the badge is added after the icon, it draws above it.
        miLp.addRule(RelativeLayout.ALIGN_BOTTOM, ivIcon.getId());
        miLp.addRule(RelativeLayout.ALIGN_END, ivIcon.getId());
        miLp.addRule(RelativeLayout.ALIGN_LEFT, ivIcon.getId());
        miLp.addRule(RelativeLayout.ALIGN_RIGHT, ivIcon.getId());
        miLp.addRule(RelativeLayout.ALIGN_START, ivIcon.getId());
        miLp.addRule(RelativeLayout.ALIGN_TOP, ivIcon.getId());
        miLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mtIcon.setLayoutParams(miLp);
        mtIcon.setBackground(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        mtIcon.setGravity(Gravity.CENTER);
        mtIcon.setTextColor(Color.WHITE);
        mtIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mtIcon.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The badge stays hidden until other code shows it; once visible, it covers the icon.
        mtIcon.setVisibility(GONE);
        container.addView(mtIcon);

        RtlTextView tvTitle = new RtlTextView(context);
        tvTitle.setId(hMq.jar);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits under the icon; the one-line limit with end ellipsis keeps long titles
        // from widening the column.
        titleLp.addRule(RelativeLayout.BELOW, ivIcon.getId());
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLp.topMargin = lnG.Yhp(context, 6f);
        tvTitle.setLayoutParams(titleLp);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setMaxLines(1);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        container.addView(tvTitle);

        RtlTextView tvButton = new RtlTextView(context);
        tvButton.setId(hMq.bxE);
        // The button gets a fixed box from lnG.Yhp(context, 100f) by lnG.Yhp(context, 28f). BELOW
        // the title chains the column in the order icon, title, button.
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(lnG.Yhp(context, 100f), lnG.Yhp(context, 28f));
        buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonLp.addRule(RelativeLayout.BELOW, tvTitle.getId());
        buttonLp.topMargin = lnG.Yhp(context, 20f);
        tvButton.setLayoutParams(buttonLp);
        tvButton.setMinWidth(lnG.Yhp(context, 72f));
        tvButton.setMaxLines(1);
        tvButton.setEllipsize(TextUtils.TruncateAt.END);
        tvButton.setTextColor(Color.WHITE);
        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvButton.setBackground(com.bytedance.sdk.openadsdk.utils.DrawableUtils.getDrawable(context, UnityPlayerActivity.adjustValue("")));
        tvButton.setGravity(Gravity.CENTER);
        int leftRight = lnG.Yhp(context, 10f);
        int topBottom = lnG.Yhp(context, 2f);
        // Horizontal padding from lnG.Yhp(context, 10f) and vertical padding from lnG.Yhp(context,
        // 2f) both take space inside that fixed box.
        tvButton.setPadding(leftRight, topBottom, leftRight, topBottom);
        tvButton.setVisibility(GONE);
        container.addView(tvButton);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Every event is reported before dispatch, and the return value comes only from
        // super.dispatchTouchEvent.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UnityPlayerActivity.adjustValue("");
        boolean isReturn = true;

        if(!isReturn) {
            setMeasuredDimension(0, 0);
        } else {
            // Normal measuring runs first, so CreativeInfoManager receives the specs after the
            // measured size is set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this, widthMeasureSpec, heightMeasureSpec);
        }
    }
}
