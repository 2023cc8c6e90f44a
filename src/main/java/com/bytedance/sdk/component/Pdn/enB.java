package com.bytedance.sdk.component.Pdn;

import android.content.Context;
import com.bytedance.sdk.component.webview.AdWebView;

/** The ad web view (AdWebView) under the name the JS bridge uses. */
public class enB extends AdWebView {
    public enB(Context context) {
        super(context, false);
    }
}
