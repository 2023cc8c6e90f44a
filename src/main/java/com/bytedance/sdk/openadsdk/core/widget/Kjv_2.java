package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;

/** The icon view (AXE) under the name the ad panel uses. */
public class Kjv_2 extends AXE {
    public Kjv_2(Context context) {
        super(context);
    }
}
