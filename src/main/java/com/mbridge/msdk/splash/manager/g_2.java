package com.mbridge.msdk.splash.manager;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.splash.view.MBSplashView;

/** Loads a splash campaign's H5 page into its splash view; the view is H5-ready once the page has finished. */
public class g_2 {
    private static final g_2 instance = new g_2();

    /** What to load: unit, placement, campaign, page URL, option flag and mode. */
    public static class d_2 {
        String unitId;
        String placementId;
        CampaignEx campaign;
        String url;
        boolean optionEnabled;
        int mode;

        public void c(String unitId) {
            this.unitId = unitId;
        }

        public void b(String placementId) {
            this.placementId = placementId;
        }

        public void a(CampaignEx campaign) {
            this.campaign = campaign;
        }

        public void a(String url) {
            this.url = url;
        }

        public void a(boolean optionEnabled) {
            this.optionEnabled = optionEnabled;
        }

        public void a(int mode) {
            this.mode = mode;
        }
    }

    /** Told when the page has loaded. */
    public interface c_2 {
        void a(MBSplashView view, d_2 config);
    }

    public static g_2 a() {
        return instance;
    }

    public void a(final MBSplashView view, final d_2 config, final c_2 listener) {
        if (view == null || config == null || config.url == null) {
            return;
        }
        WebView webView = new WebView(view.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                view.setH5Ready(true);
                if (listener != null) {
                    listener.a(view, config);
                }
            }
        });
        view.removeAllViews();
        view.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(config.url);
    }
}
