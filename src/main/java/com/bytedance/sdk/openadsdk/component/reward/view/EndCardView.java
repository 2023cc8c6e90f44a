/*
 * A FrameLayout whose visibility follows an integer mode: 0 makes it VISIBLE and any other value
 * makes it GONE. It starts GONE with mode 1, and keeps the type info passed in as a public field.
 */
package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;

/** The ad's end card: shown (mode 0) or hidden behind the video (mode 1); its type info tells when it is ready. */
public class EndCardView extends FrameLayout {
    public AdTypeUtils typeInfo;
    private int mode = 1;

    public EndCardView(Context context, AdTypeUtils typeInfo) {
        super(context);
        this.typeInfo = typeInfo;
        setVisibility(View.GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        // For example, setMode(2) hides the view just as 1 does, but getMode then returns 2.
        setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    public int getMode() {
        return mode;
    }
}
