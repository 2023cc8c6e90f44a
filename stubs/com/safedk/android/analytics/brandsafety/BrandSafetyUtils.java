package com.safedk.android.analytics.brandsafety;

import android.webkit.WebView;

/** Stand-in for the build-time instrumentation's web-view hooks: called from the app's WebViewClients; they record nothing. */
public class BrandSafetyUtils {
    public static void onWebViewPageStarted(String sdk, WebView view, String url) {
    }

    public static void onWebViewReceivedError(String sdk, WebView view, int errorCode, String description, String failingUrl) {
    }

    public static void onWebViewPageFinished(String sdk, WebView view, String url) {
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView view, String url, boolean result) {
    }
}
