package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.widget.ProgressBar;

/** Loading spinner of the ad layouts. */
public class enB extends ProgressBar {
    public enB(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
