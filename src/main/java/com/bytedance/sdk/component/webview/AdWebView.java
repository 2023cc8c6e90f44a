/*
 * Wraps one full-size WebView in a frame and puts its own PageClient between the WebView and any
 * client set. PageClient forwards page events and flips pageLoaded between start and finish. The
 * other fields hold page state set from outside, and the public counters are plain ints with no
 * locking.
 */
package com.bytedance.sdk.component.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The ad SDK's web view: a frame around one WebView, with the page state the preload and the end card read
 * (tag, landing page, pre-render, page loaded) and counters of requests answered from offline resources.
 */
public class AdWebView extends FrameLayout {
    private final WebView webView;
    /**
     * Fixed at construction.
     */
    private final boolean recycled;
    private String tag;
    private boolean landingPage;
    private boolean lpPreRender;
    private boolean preStart;
    private boolean preFinish;
    /**
     * Volatile because the WebView client thread writes it while other code reads it.
     */
    private volatile boolean pageLoaded;
    /**
     * Counters updated from outside this class.
     */
    public int interceptCount;
    public int offlineHitCount;
    public int offlineMissCount;

    public AdWebView(Context context, boolean recycled) {
        super(context);
        this.recycled = recycled;
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A PageClient with no client is installed at once, so pageLoaded is tracked even if
        // setWebViewClient is never called.
        webView.setWebViewClient(new PageClient(null));
    }

    public WebView getWebView() {
        return webView;
    }

    /** Sets the page's client; the page counts as loaded when it finishes. */
    public void setWebViewClient(WebViewClient client) {
        // Each call replaces the previous wrapper, so only the last client gets events.
        webView.setWebViewClient(new PageClient(client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setMixedContentMode(int mode) {
        webView.getSettings().setMixedContentMode(mode);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        // Returns this String field: a tag stored through View.setTag(Object) goes to View's own
        // field and is not returned here.
        return tag;
    }

    public void setLandingPage(boolean landingPage) {
        this.landingPage = landingPage;
    }

    public void setLpPreRender(boolean lpPreRender) {
        this.lpPreRender = lpPreRender;
    }

    public void setPreStart(boolean preStart) {
        this.preStart = preStart;
    }

    public void setPreFinish(boolean preFinish) {
        this.preFinish = preFinish;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public void destroy() {
        // The WebView is detached from the frame before it is destroyed.
        removeAllViews();
        webView.destroy();
    }

    /** Passes page events on to the client set, and notes when the page has loaded. */
    private class PageClient extends WebViewClient {
        private final WebViewClient client;

        PageClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new navigation counts as not loaded until its finish event.
            pageLoaded = false;
            if (client != null) {
                client.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoaded = true;
            if (client != null) {
                client.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // null lets the WebView load the resource itself.
            return client != null ? client.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without a client this returns false, so the WebView loads the url in place.
            return client != null && client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (client != null) {
                client.onLoadResource(view, url);
            }
        }
    }
}
