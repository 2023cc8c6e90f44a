/*
 * Static styling helpers for end-card containers: the video container gets a black background, and
 * a banner inside a LinearLayout gets a fixed height.
 */
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.utils.DimensionUtils;

/** Finishing touches of the end card layouts: the video area is black, the web banner gets its height. */
public class EndCardViewHelper {
    static final float BANNER_DP = 90f;

    public static void decorateVideoContainer(FrameLayout videoContainer) {
        videoContainer.setBackgroundColor(Color.BLACK);
    }

    /** A banner in a column gets a fixed height; one over the whole card keeps filling it. */
    public static void decorateBannerLayout(FrameLayout bannerLayout, AdInfo adInfo) {
        ViewGroup.LayoutParams lp = bannerLayout.getLayoutParams();
        // Only LinearLayout params get the height. Null params (a view not yet added) or
        // FrameLayout params leave the banner untouched, and adInfo is never read.
        if (lp instanceof LinearLayout.LayoutParams) {
            // BANNER_DP is converted through DimensionUtils.dpToPx, and setting the params back
            // makes the view lay out again with the new height.
            lp.height = DimensionUtils.dpToPx(bannerLayout.getContext(), BANNER_DP);
            bannerLayout.setLayoutParams(lp);
        }
    }
}
