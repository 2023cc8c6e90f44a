package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.util.AttributeSet;

/** RtlRelativeLayout under the name the ad layouts use. */
public class fWG extends RtlRelativeLayout {
    public fWG(Context context) {
        super(context);
    }

    public fWG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
