package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;

/** RtlImageView under the name the ad layouts use. */
public class mc extends RtlImageView {
    public mc(Context context) {
        super(context);
    }
}
