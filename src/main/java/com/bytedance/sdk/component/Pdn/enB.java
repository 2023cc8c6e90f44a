/*
 * An AdWebView made with false as its second constructor argument; it adds nothing else.
 */
package com.bytedance.sdk.component.Pdn;

import android.content.Context;
import com.bytedance.sdk.component.webview.AdWebView;

/** The ad web view (AdWebView) that the JS bridge is attached to. */
public class enB extends AdWebView {
    public enB(Context context) {
        super(context, false);
    }
}
