/*
 * Loads a URL into the WebView inside an AdWebView, and does nothing when the view is null or the
 * URL is null or empty.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.text.TextUtils;
import com.bytedance.sdk.component.webview.AdWebView;

/** Loading pages into ad web views. */
public class WebViewUtils {
    public static void loadUrl(AdWebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.getWebView().loadUrl(url);
        }
    }
}
