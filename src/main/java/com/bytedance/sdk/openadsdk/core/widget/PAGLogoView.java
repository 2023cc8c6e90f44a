/*
 * An ImageView that shows the openads_logo drawable, scaled with FIT_CENTER so that the whole
 * image fits inside the view's bounds and keeps its aspect ratio.
 */
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.ImageView;
import app.start.R;

/** The "ad" logo shown on ad layouts. */
public class PAGLogoView extends ImageView {
    public PAGLogoView(Context context) {
        super(context);
        setImageResource(R.drawable.openads_logo);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
