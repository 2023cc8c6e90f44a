package com.safedk.android.analytics.brandsafety.creatives;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Stand-in for the build-time instrumentation's creative hooks: they record nothing and pass the response through. */
public class CreativeInfoManager {
    public static void viewOnMeasure(String sdk, View view, int widthMeasureSpec, int heightMeasureSpec) {
    }

    public static void onResourceLoaded(String sdk, WebView view, String url) {
    }

    public static WebResourceResponse onWebViewResponse(String sdk, WebView view, String url, WebResourceResponse response) {
        return response;
    }
}
