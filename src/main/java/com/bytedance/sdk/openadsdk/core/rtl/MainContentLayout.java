package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;

/** RtlFrameLayout under the name the ad layouts use. */
public class MainContentLayout extends RtlFrameLayout {
    public MainContentLayout(Context context) {
        super(context);
    }
}
