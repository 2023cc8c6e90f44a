package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;

/** RtlLinearLayout under the name the ad layouts use. */
public class kU extends RtlLinearLayout {
    public kU(Context context) {
        super(context);
    }
}
