/*
 * A right-to-left-aware image view for ad icons; FIT_CENTER scales the image to fit inside the
 * view while keeping its aspect ratio, so the icon is never cropped.
 */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import com.bytedance.sdk.openadsdk.core.rtl.RtlImageView;

/** Icon of an ad: a right-to-left-aware image view that keeps the icon whole. */
public class AdIconView extends RtlImageView {
    public AdIconView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
