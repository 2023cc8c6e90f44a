/*
 * A plain FrameLayout with only the code constructor; EndCardBase.bindView receives it as the
 * target the end card is built into.
 */
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Where the reward screen's end card is built. */
public class EndCardContainerLayout extends FrameLayout {
    public EndCardContainerLayout(Context context) {
        super(context);
    }
}
