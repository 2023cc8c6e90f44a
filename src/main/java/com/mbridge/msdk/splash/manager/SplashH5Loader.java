/*
 * Shows a campaign's web page inside a splash view through one shared loader. Each load call
 * builds a fresh WebView, replaces every child of the splash view with it at full size, then
 * starts loading the request's URL. When the page reports it has finished, the view's page flag is
 * set and the listener, if any, gets the same view and request back. Of the request only the URL
 * is read here; the other fields just travel through to the listener.
 */
package com.mbridge.msdk.splash.manager;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.splash.view.MBSplashView;

/** Loads a splash campaign's H5 page into its splash view; the view is H5-ready once the page has finished. */
public class SplashH5Loader {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, and the loader
     * keeps no per-call state.
     */
    private static final SplashH5Loader instance = new SplashH5Loader();

    /** What to load: unit, placement, campaign, page URL, option flag and mode. */
    public static class LoadRequest {
        String unitId;
        String placementId;
        CampaignEx campaign;
        String url;
        boolean optionEnabled;
        int mode;

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setCampaign(CampaignEx campaign) {
            this.campaign = campaign;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setOptionEnabled(boolean optionEnabled) {
            this.optionEnabled = optionEnabled;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    /** Told when the page has loaded. */
    public interface LoadListener {
        void onLoaded(MBSplashView view, LoadRequest config);
    }

    public static SplashH5Loader getInstance() {
        return instance;
    }

    public void load(final MBSplashView view, final LoadRequest config, final LoadListener listener) {
        // A missing view, request or URL ends the call silently: nothing is added to the view and
        // the listener is never told.
        if (view == null || config == null || config.url == null) {
            return;
        }
        WebView webView = new WebView(view.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                view.setH5Ready(true);
                if (listener != null) {
                    listener.onLoaded(view, config);
                }
            }
        });
        // Clearing first means a second load on the same view drops the earlier WebView instead of
        // stacking pages.
        view.removeAllViews();
        view.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(config.url);
    }
}
