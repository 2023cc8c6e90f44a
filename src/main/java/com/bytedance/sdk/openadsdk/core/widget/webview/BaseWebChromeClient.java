/*
 * Passes each page-loading progress update from a WebView on to a PreloadTracker, and does nothing
 * when no tracker was given. The host and the AdWebView are kept in protected fields that
 * subclasses can read.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.bytedance.sdk.component.webview.AdWebView;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.stats.PreloadTracker;

/** Chrome client of an ad page: tells the page tracker how far the page has loaded. */
public class BaseWebChromeClient extends WebChromeClient {
    protected final AdManager host;
    protected final PreloadTracker tracker;
    protected final AdWebView webView;

    public BaseWebChromeClient(AdManager host, PreloadTracker tracker, AdWebView webView) {
        this.host = host;
        this.tracker = tracker;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A null tracker is allowed, so the callback checks for it before every use. The progress
        // value is the 0 to 100 figure that WebChromeClient delivers.
        if (tracker != null) {
            tracker.onProgress(newProgress);
        }
    }
}
