package com.bytedance.sdk.openadsdk.core.kU;

import android.content.Context;
import com.bytedance.sdk.openadsdk.core.rtl.RtlLinearLayout;

/** RtlLinearLayout under the name the ad layouts use. */
public class kU extends RtlLinearLayout {
    public kU(Context context) {
        super(context);
    }
}
