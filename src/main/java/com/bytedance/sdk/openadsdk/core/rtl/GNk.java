package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;

/** RtlFrameLayout under the name the ad layouts use. */
public class GNk extends RtlFrameLayout {
    public GNk(Context context) {
        super(context);
    }
}
