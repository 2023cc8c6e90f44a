/*
 * An RtlFrameLayout made from a context alone; all of its layout behavior comes from the parent
 * class.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;

/** The right-to-left-aware frame that holds an ad layout's main content. */
public class MainContentLayout extends RtlFrameLayout {
    public MainContentLayout(Context context) {
        super(context);
    }
}
