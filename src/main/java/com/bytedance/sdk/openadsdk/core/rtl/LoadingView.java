/*
 * A progress bar in indeterminate mode, so it animates without showing a progress value.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.content.Context;
import android.widget.ProgressBar;

/** Loading spinner of the ad layouts. */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
