/*
 * Builds the view tree for a reward ad's end card inside a given FrameLayout and reacts to
 * lifecycle callbacks from its base class. showEndCard picks the layout from the ad's end-card
 * type. Reward-video end-card ads get a vertical stack with the video area above the banner. Timed
 * or static ones get the banner and video layered in one FrameLayout under a clickable overlay,
 * and any other ad falls back to the base class layout. Views are tagged with ViewIds ids so other
 * code can look them up later. The callbacks share state through RewardContext: its countdown, its
 * end-card view and its atomic flags.
 */
package com.bytedance.sdk.openadsdk.component.reward.endcard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.webview.AdWebView;
import com.bytedance.sdk.openadsdk.component.reward.rewardstate.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardContainerLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardView;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardViewHelper;
import com.bytedance.sdk.openadsdk.component.reward.view.RFEndCardBackUpLayout;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.rtl.RtlFrameLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlImageView;
import com.bytedance.sdk.openadsdk.core.rtl.RtlLinearLayout;
import com.bytedance.sdk.openadsdk.core.widget.OverlayView;
import com.bytedance.sdk.openadsdk.preload.PreloadManager;
import com.bytedance.sdk.openadsdk.utils.DimensionUtils;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.unity3d.player.UnityPlayerActivity;

/**
 * End-card strategy for reward ads. Most of its work is done by static builders, so showEndCard
 * can also be called without an instance.
 */
public class EndCardRenderer extends EndCardBase {
    public EndCardRenderer(RewardContext rewardContext) {
        super(rewardContext);
    }

    /**
     * Stacks the video area above the banner in a vertical LinearLayout. The banner is added with
     * height 0 and no weight, so with these params alone the weighted video area takes all of the
     * height.
     */
    static void buildEndCardLayout(FrameLayout endCardContainer, AdInfo adInfo) {
        Context context = endCardContainer.getContext();
        RtlLinearLayout linearLayout = new RtlLinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        endCardContainer.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        RtlFrameLayout videoContainer = new RtlFrameLayout(context);
        videoContainer.setId(ViewIds.videoContainer);
        // The video area takes all remaining vertical space
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        videoParams.weight = 1.0F;
        linearLayout.addView(videoContainer, videoParams);

        RtlFrameLayout coverStack = new RtlFrameLayout(context);
        coverStack.setId(ViewIds.coverStack);
        videoContainer.addView(coverStack,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The cover view is added first, so endCoverWrap, added later, is drawn above it in the
        // same FrameLayout.
        coverStack.addView(createCoverView(context));

        RtlFrameLayout endCoverWrap = new RtlFrameLayout(context);
        endCoverWrap.setId(ViewIds.endCoverWrap);
        // Starts GONE, so it takes no space and hides nothing until other code makes it visible.
        endCoverWrap.setVisibility(View.GONE);
        endCoverWrap.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.CENTER;
        coverStack.addView(endCoverWrap, coverParams);

        RtlImageView endCoverImage = new RtlImageView(context);
        endCoverImage.setId(ViewIds.endCoverImage);
        endCoverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endCoverWrap.addView(endCoverImage,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Runs after the cover children are attached, so the helper gets the finished subtree.
        EndCardViewHelper.decorateVideoContainer(videoContainer);

        RtlFrameLayout bannerLayout = new RtlFrameLayout(context);
        bannerLayout.setId(ViewIds.bannerLayout);
        linearLayout.addView(bannerLayout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

        // Inside bannerLayout the web view goes in first and sits at the bottom. The hidden
        // content container added next sits above it.
        bannerLayout.addView(createWebView(context, adInfo));

        LinearLayout bannerContentLayout = createHiddenContainer(context);
        // The background color comes from parsing the string that adjustValue returns.
        // Color.parseColor throws IllegalArgumentException if that string is not a valid color.
        bannerContentLayout.setBackgroundColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        bannerLayout.addView(bannerContentLayout);

        bannerContentLayout.addView(createSmallImage(context));

        EndCardViewHelper.decorateBannerLayout(bannerLayout, adInfo);
    }

    /**
     * Every child here is full size in a single FrameLayout, so the add order sets what is on top.
     * Banner is lowest, then the video container, then the overlay, which covers everything.
     */
    static void buildAltEndCardLayout(FrameLayout endCardContainer, AdInfo adInfo) {
        Context context = endCardContainer.getContext();

        RtlFrameLayout bannerLayout = new RtlFrameLayout(context);
        bannerLayout.setId(ViewIds.bannerLayout);
        endCardContainer.addView(bannerLayout,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        bannerLayout.addView(createWebView(context, adInfo));

        LinearLayout bannerContentLayout = createHiddenContainer(context);
        bannerContentLayout.setBackgroundColor(Color.parseColor(UnityPlayerActivity.adjustValue("")));
        bannerLayout.addView(bannerContentLayout);

        bannerContentLayout.addView(createSmallImage(context));

        EndCardViewHelper.decorateBannerLayout(bannerLayout, adInfo);

        RtlFrameLayout videoContainer = new RtlFrameLayout(context);
        videoContainer.setId(ViewIds.videoContainer);
        endCardContainer.addView(videoContainer,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        RtlFrameLayout coverStack = new RtlFrameLayout(context);
        coverStack.setId(ViewIds.coverStack);
        videoContainer.addView(coverStack,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        coverStack.addView(createCoverView(context));

        RtlFrameLayout endCoverWrap = new RtlFrameLayout(context);
        endCoverWrap.setId(ViewIds.endCoverWrap);
        endCoverWrap.setVisibility(View.GONE);
        endCoverWrap.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams endCoverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        endCoverParams.gravity = Gravity.CENTER;
        coverStack.addView(endCoverWrap, endCoverParams);

        RtlImageView endCoverImage = new RtlImageView(context);
        endCoverImage.setId(ViewIds.endCoverImage);
        endCoverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endCoverWrap.addView(endCoverImage,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        EndCardViewHelper.decorateVideoContainer(videoContainer);

        // Full-size clickable layer on top of everything else
        View overlay = new OverlayView(context);
        overlay.setId(ViewIds.overlay);
        // Being clickable and focusable, the overlay takes touches and focus over the views
        // beneath it.
        overlay.setClickable(true);
        overlay.setFocusable(true);
        endCardContainer.addView(overlay,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Checks the reward-video type first. An ad that also matches the timed or static type still
     * gets buildEndCardLayout. An ad that matches none of the three gets the base class layout.
     */
    public static void showEndCard(AdInfo adInfo, FrameLayout endCardContainer, RewardContext rewardContext) {
        if (!AdTypeUtils.isRewardVideoEndcardType(adInfo)) {
            if (AdTypeUtils.isTimedEndcardType(adInfo) || AdTypeUtils.isStaticEndcardType(adInfo)) {
                buildAltEndCardLayout(endCardContainer, adInfo);
                return;
            }
            // Used for ads that are neither reward-video, timed nor static end-card types.
            EndCardBase.buildDefaultEndCardLayout(endCardContainer, rewardContext);
            return;
        }
        buildEndCardLayout(endCardContainer, adInfo);
    }

    /**
     * True when the ad matches any one of the three end-card types that showEndCard builds its own
     * layouts for.
     */
    public static boolean isEndCardType(AdInfo ad) {
        return AdTypeUtils.isRewardVideoEndcardType(ad) || AdTypeUtils.isTimedEndcardType(ad)
                || AdTypeUtils.isStaticEndcardType(ad);
    }

    @Override
    public RFEndCardBackUpLayout getEndCardBackUpLayout() {
        // This renderer supplies no backup layout, so callers get null.
        return null;
    }

    /**
     * Builds the small icon shown in the hidden banner container. Its box is 18 by 16 dp,
     * centered, with a 45 dp top margin. FIT_XY stretches the drawable to fill that box exactly.
     */
    private static ImageView createSmallImage(Context context) {
        RtlImageView ivSmallImage = new RtlImageView(context);
        ivSmallImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is looked up by the name adjustValue returns. The id that getDrawableId
        // yields is passed straight to setImageResource.
        ivSmallImage.setImageResource(ResourceUtils.getDrawableId(context,
                UnityPlayerActivity.adjustValue("")));
        ivSmallImage.setId(ViewIds.smallImage);

        int dp18 = DimensionUtils.dpToPx(context, 18);
        int dp16 = DimensionUtils.dpToPx(context, 16);
        LinearLayout.LayoutParams lpSmall = new LinearLayout.LayoutParams(dp18, dp16);
        lpSmall.gravity = Gravity.CENTER;
        lpSmall.topMargin = DimensionUtils.dpToPx(context, 45);
        ivSmallImage.setLayoutParams(lpSmall);
        return ivSmallImage;
    }

    @Override
    public boolean needsEndCard() {
        // False only when the ad is not a reward-video type but is timed or static. For example, a
        // timed ad that is not reward-video gives false || (false && ...) = false. An ad of none
        // of the three types gives true.
        return AdTypeUtils.isRewardVideoEndcardType(rewardContext.adInfo)
                || (!AdTypeUtils.isTimedEndcardType(rewardContext.adInfo)
                && !AdTypeUtils.isStaticEndcardType(rewardContext.adInfo));
    }

    @Override
    public void bindView(EndCardContainerLayout targetView) {
        // Uses the adInfo field inherited from EndCardBase, not rewardContext.adInfo, to choose
        // the layout.
        showEndCard(adInfo, targetView, rewardContext);
    }

    @Override
    public void onLayoutReady(FrameLayout endCard) {
        // Starts the countdown only for timed end cards, and only if RewardContext holds a
        // countdown. Otherwise this callback does nothing.
        if (AdTypeUtils.isTimedEndcardType(rewardContext.adInfo)
                && rewardContext.countdown != null) {
            // Duration is given in seconds; the countdown takes milliseconds
            rewardContext.countdown.startCountdown(rewardContext.adInfo.getVideoInfo().getDuration() * 1000L);
        }
    }

    @Override
    public boolean isSupported() {
        // Always true, whatever the ad.
        return true;
    }

    @Override
    public void onCountdownTick() {
        // Two separate if blocks, not if/else. An ad matching both the reward-video and a timed or
        // static type runs both branches, so switchEndCard can be called twice in one tick.
        if (AdTypeUtils.isRewardVideoEndcardType(rewardContext.adInfo)) {
            EndCardView endCardView = rewardContext.endCardView;
            // If the end-card view or its typeInfo is missing, the reward-video branch leaves
            // every flag unchanged.
            if (endCardView != null && endCardView.typeInfo != null) {
                AdTypeUtils typeInfo = endCardView.typeInfo;
                if (typeInfo.isEndCardReady()) {
                    // Ready case: the end-card view is put in mode 0 and endCardShown is set,
                    // which other code reading RewardContext can observe.
                    rewardContext.endCardView.setMode(0);
                    rewardContext.endCardShown.set(true);
                } else {
                    // Not-ready case: fallbackTriggered is set before switchEndCard(…, 80) runs,
                    // so the flag is already true while the switch happens.
                    rewardContext.fallbackTriggered.set(true);
                    switchEndCard(true, false, true, 80);
                }
            }
        }
        if (AdTypeUtils.isTimedEndcardType(rewardContext.adInfo)
                || AdTypeUtils.isStaticEndcardType(rewardContext.adInfo)) {
            // Timed and static ads switch with 70 instead of the 80 used in the reward-video
            // fallback.
            switchEndCard(true, false, true, 70);
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns a web view that fills its FrameLayout parent. It takes one already held by
     * PreloadManager for this ad if there is one, and otherwise builds a new one with hardware
     * layering.
     */
    protected static AdWebView createWebView(Context context,
                                               AdInfo adInfo) {
        AdWebView webView = PreloadManager.getInstance().takeCachedView(adInfo);
        if (webView != null) {
            webView.setLpPreRender(true);
            ViewGroup parent = (ViewGroup) webView.getParent();
            // A View can only have one parent. A cached view still attached elsewhere must be
            // detached, or the caller's addView would throw IllegalStateException.
            if (parent != null) {
                parent.removeView(webView);
            }
        } else {
            webView = new AdWebView(context, true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Both paths end with the same overscroll mode, id and layout params, so callers handle a
        // cached view and a new one the same way.
        DimensionUtils.setOverScrollMode(webView, View.OVER_SCROLL_ALWAYS);
        webView.setId(ViewIds.webView);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return webView;
    }

    /**
     * Vertical container for the banner's extra content. It starts GONE, so it stays hidden above
     * the web view until other code shows it.
     */
    private static LinearLayout createHiddenContainer(Context context) {
        RtlLinearLayout bannerContentLayout = new RtlLinearLayout(context);
        bannerContentLayout.setId(ViewIds.bannerContent);
        bannerContentLayout.setOrientation(LinearLayout.VERTICAL);
        bannerContentLayout.setVisibility(View.GONE);
        bannerContentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return bannerContentLayout;
    }
}
