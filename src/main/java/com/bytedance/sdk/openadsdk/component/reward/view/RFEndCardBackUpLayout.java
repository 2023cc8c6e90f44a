/*
 * An empty FrameLayout. When a subclass returns one from getEndCardBackUpLayout,
 * EndCardBase.switchEndCard toggles it VISIBLE or GONE in place of the EndCardView.
 */
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The end card shown instead when the ad's own one cannot be. */
public class RFEndCardBackUpLayout extends FrameLayout {
    public RFEndCardBackUpLayout(Context context) {
        super(context);
    }
}
