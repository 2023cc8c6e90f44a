/*
 * Builds the end-card view tree in code and reports touch and measure events to outside trackers.
 * initViews puts a padded vertical root inside this frame. The root holds a content area with
 * media, overlay and logo stacked on top of one another, above a bottom bar with icon, name and
 * action button. The created views are stored in fields inherited from AdBaseLayout, under fixed
 * ids from ViewIds.
 */
package com.bytedance.sdk.openadsdk.endcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.rtl.MainContentLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlLinearLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.widget.PAGLogoView;
import com.bytedance.sdk.openadsdk.utils.DimensionUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.unity3d.player.UnityPlayerActivity;

public class AdCardLayout extends AdBaseLayout {

    public AdCardLayout(Context context) {
        this(context, null);
    }

    public AdCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {

        // 10dp converted to pixels once and reused for the root padding, the logo margins and the
        // name margin. For example, at density 3.0 this is 30px.
        int padding = DimensionUtils.dpToPx(context,10.f);

        // 根布局（纵向）
        RtlLinearLayout layout = new RtlLinearLayout(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        // Set after setLayoutParams but still takes effect, because the view keeps this same
        // params object.
        layoutParams.gravity = Gravity.CENTER;

        layout.setOrientation(RtlLinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        addView(layout);

        // 内容区

        MainContentLayout mainContent = new MainContentLayout(context);

        // Height 0 with weight 3, and the bottom bar's weight of 1, split the root's inner height
        // 3:1. For example, 800px of height after padding gives 600px to the content area and
        // 200px to the bar.
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mainParams.weight = 3.f;
        mainContent.setLayoutParams(mainParams);
        layout.addView(mainContent);

        mediaView = createMediaView(context);
        mediaView.setId(ViewIds.MEDIA_VIEW);
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainContent.addView(mediaView);

        // Added after mediaView in the same frame and with the same full size, so it draws on top
        // of the media.
        mediaOverlayView = createMediaOverlayView(context);
        mediaOverlayView.setId(ViewIds.MEDIA_OVERLAY_VIEW);
        mediaOverlayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainContent.addView(mediaOverlayView);

        // Logo
        PAGLogoView logoView = createLogoView(context);
        // Added last, so it sits above both media layers. BOTTOM with no horizontal gravity places
        // it at the bottom-left corner, offset by leftMargin and bottomMargin.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM;
        logoParams.leftMargin = padding;
        logoParams.topMargin = padding;
        logoParams.bottomMargin = padding;
        logoView.setLayoutParams(logoParams);
        mainContent.addView(logoView);

        // 底部栏：图标、名称、按钮

        RtlRelativeLayout bottomBar = new RtlRelativeLayout(context);

        LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        bottomBarParams.weight = 1.f;
        bottomBar.setLayoutParams(bottomBarParams);
        layout.addView(bottomBar);

        iconView = createIconView(context);
        iconView.setId(ViewIds.ICON_VIEW);
        // A fixed 40dp square, centered vertically in the bar.
        int iconSize = DimensionUtils.dpToPx(context, 40.f);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(iconParams);
        bottomBar.addView(iconView);

        nameView = createNameView(context);
        nameView.setId(ViewIds.NAME_VIEW);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both the left/right and the start/end pairs are set, so the name follows the icon in
        // both left-to-right and right-to-left layouts. The RIGHT_OF and END_OF rules resolve
        // through ICON_VIEW, so the id set on iconView must stay the same.
        nameParams.leftMargin = padding;
        nameParams.setMarginStart(padding);
        nameParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.ICON_VIEW);
        nameParams.addRule(RelativeLayout.END_OF, ViewIds.ICON_VIEW);
        nameView.setLayoutParams(nameParams);
        bottomBar.addView(nameView);

        actionButton = createActionButton(context);
        actionButton.setId(ViewIds.ACTION_VIEW);
        // A fixed 100×32dp size. ALIGN_PARENT_END and ALIGN_PARENT_RIGHT pin it to the trailing
        // edge in both layout directions.
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context, 100f), DimensionUtils.dpToPx(context, 32f));
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(actionParams);
        bottomBar.addView(actionButton);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The tracker sees every event before normal dispatch. The return value still comes only
        // from super, so it does not change how the touch is handled.
        DetectTouchUtils.viewOnTouch(UnityPlayerActivity.adjustValue(""), this, me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UnityPlayerActivity.adjustValue("");
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        // The measurement has to run first, so that the measured size exists when the specs are
        // passed to CreativeInfoManager.viewOnMeasure on the next line.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CreativeInfoManager.viewOnMeasure(UnityPlayerActivity.adjustValue(""), this,
                widthMeasureSpec, heightMeasureSpec);
    }

}
