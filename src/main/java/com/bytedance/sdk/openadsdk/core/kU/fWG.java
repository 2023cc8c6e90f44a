package com.bytedance.sdk.openadsdk.core.kU;

import android.content.Context;
import android.util.AttributeSet;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;

/** RtlRelativeLayout under the name the ad layouts use. */
public class fWG extends RtlRelativeLayout {
    public fWG(Context context) {
        super(context);
    }

    public fWG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
