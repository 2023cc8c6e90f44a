/*
 * Base of the reward screen's end cards. It holds the shared RewardContext and its ad, offers
 * static builders for the default card and the cover image, and toggles the card's visibility.
 * switchEndCard prefers the subclass's backup layout and drives the EndCardView stored on the
 * context only when there is no backup. In every case it records the reason and the shown flag on
 * the shared state. Binding, readiness, countdown ticks and teardown are left to subclasses.
 */
package com.bytedance.sdk.openadsdk.component.reward.endcard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bytedance.sdk.openadsdk.component.reward.rewardstate.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardContainerLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RFEndCardBackUpLayout;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.rtl.RtlImageView;
import com.bytedance.sdk.openadsdk.endcard.AdCardLayout;

/** An end card of the reward screen: how it is built, when it is shown, and the switch to the backup card. */
public abstract class EndCardBase {
    protected final RewardContext rewardContext;
    protected final AdInfo adInfo;
    /** Why the end card was last switched (0: not yet). */
    public int switchReason;

    public EndCardBase(RewardContext rewardContext) {
        this.rewardContext = rewardContext;
        // A null rewardContext throws NullPointerException here. Since rewardContext.adInfo is
        // final, this copy always matches it.
        this.adInfo = rewardContext.adInfo;
    }

    /** The default end card: the ad card over the whole container. */
    public static void buildDefaultEndCardLayout(FrameLayout container, RewardContext rewardContext) {
        // The rewardContext argument is not read; the card always fills the container.
        container.addView(new AdCardLayout(container.getContext()),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** The video's cover image. */
    public static View createCoverView(Context context) {
        RtlImageView cover = new RtlImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return cover;
    }

    /** Shows or hides the end card (the backup one when there is one, or the ad's own in fallback mode). */
    public void switchEndCard(boolean show, boolean animate, boolean fallback, int reason) {
        // The reason is stored before anything else, even when neither a backup layout nor an
        // EndCardView exists.
        switchReason = reason;
        RFEndCardBackUpLayout backup = getEndCardBackUpLayout();
        if (backup != null) {
            backup.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (rewardContext.endCardView != null) {
            // Example: show=true with fallback=false gives mode 0 (visible); show=true with
            // fallback=true gives mode 1; show=false always gives mode 1 (GONE).
            rewardContext.endCardView.setMode(show && !fallback ? 0 : 1);
        }
        // Set even when no view changed, so endCardShown reflects the requested state rather than
        // what is actually on screen.
        rewardContext.endCardShown.set(show);
    }

    public abstract RFEndCardBackUpLayout getEndCardBackUpLayout();

    public abstract boolean needsEndCard();

    public abstract void bindView(EndCardContainerLayout targetView);

    public abstract void onLayoutReady(FrameLayout endCard);

    public abstract boolean isSupported();

    public abstract void onCountdownTick();

    public abstract void onDestroy();
}
