/*
 * Reports a WebView's page lifecycle (start, finish and the error callback with its code) to an
 * optional PreloadTracker, and skips each report when the tracker is null. The constructor values,
 * and the ad info and tag set later, live in protected fields that subclasses can read.
 * normalizeUrl is a standalone static helper that strips spaces and the fragment from a URL
 * string.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.stats.PreloadTracker;

/** Client of an ad page: tells the page tracker when the page starts, finishes or fails. */
public class BaseWebViewClient extends WebViewClient {
    protected final Context context;
    protected final AdManager host;
    protected final String playMode;
    protected final PreloadTracker tracker;
    protected final boolean canIntercept;
    protected AdInfo adInfo;
    protected String tag;

    public BaseWebViewClient(Context context, AdManager host, String playMode, PreloadTracker tracker, boolean canIntercept) {
        this.context = context;
        this.host = host;
        this.playMode = playMode;
        this.tracker = tracker;
        this.canIntercept = canIntercept;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The URL without its fragment and surrounding spaces; null stays null. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        // Only the first '#' counts. For example, " page.html#top " trims to "page.html#top", the
        // '#' is found at index 9, and the result is "page.html". With no '#', the trimmed string
        // is returned whole.
        int hash = trimmed.indexOf('#');
        return hash >= 0 ? trimmed.substring(0, hash) : trimmed;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (tracker != null) {
            tracker.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (tracker != null) {
            tracker.onPageFinished(url);
        }
    }

    /**
     * This is the four-argument, deprecated overload. Only the error code reaches the tracker; the
     * description and the failing URL are dropped.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (tracker != null) {
            tracker.onPageError(errorCode);
        }
    }
}
