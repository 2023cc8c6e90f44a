/*
 * Sets WebView settings fluently. You create a configurator with with(), may turn off zoom or the
 * built-in zoom controls (both default to on), and then call apply to write the settings to a
 * WebView. apply always turns JavaScript and DOM storage on, and a null WebView is ignored.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets up an ad web view: scripts and storage on, zoom as chosen. */
public class WebViewConfigurator {
    private boolean zoom = true;
    private boolean zoomControls = true;

    /**
     * The context is not kept. Each call returns a new configurator with both zoom flags set to
     * true.
     */
    public static WebViewConfigurator with(Context context) {
        return new WebViewConfigurator();
    }

    public WebViewConfigurator setZoomEnabled(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public WebViewConfigurator setZoomControlsEnabled(boolean zoomControls) {
        this.zoomControls = zoomControls;
        return this;
    }

    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoomControls);
    }
}
