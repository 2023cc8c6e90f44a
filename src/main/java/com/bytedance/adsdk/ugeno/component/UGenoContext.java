package com.bytedance.adsdk.ugeno.component;

import android.view.View;

/** The widget context under the component package's name: the same as ugeno.core.UGenoContext. */
public class UGenoContext extends com.bytedance.adsdk.ugeno.core.UGenoContext {
    public UGenoContext(View view) {
        super(view);
    }
}
