/*
 * Turns the first campaign of a loaded CampaignUnit into a WebView that fills the banner view,
 * then reports events to one BannerEventListener. render must come first; setVisible and
 * setWindowFocus feed the impression check. Any navigation the page starts becomes a click that
 * opens the URL outside the app. release removes the WebView and drops both references, after
 * which every call does nothing.
 */
package com.mbridge.msdk.mbbanner.common.manager;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.mbbanner.common.listener.BannerEventListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.setting.AdSetting;

/** Renders a banner campaign's HTML or URL in a WebView inside the banner view and reports impression and clicks. */
public class BannerShowManager {
    private MBBannerView bannerView;
    private BannerEventListener listener;
    private boolean visible;
    private boolean focused;
    private WebView webView;
    private CampaignEx campaign;
    private boolean impressed;
    /**
     * 1 means HTML was loaded and 2 means a URL; the value from the last successful render is
     * kept.
     */
    private int showType = 1;

    public BannerShowManager(MBBannerView bannerView, BannerEventListener listener, String unitId, String placementId, boolean autoRefresh, AdSetting setting) {
        this.bannerView = bannerView;
        this.listener = listener;
    }

    public void render(CampaignUnit unit) {
        // Only the first ad of the unit is shown; a null unit, a null list or an empty list leaves
        // ad null.
        CampaignEx ad = unit != null && unit.getAds() != null && !unit.getAds().isEmpty() ? unit.getAds().get(0) : null;
        // A show failure is reported when there is no ad, the view has been released, or the ad
        // has neither a URL nor HTML; nothing on screen changes in that case.
        if (ad == null || bannerView == null || TextUtils.isEmpty(ad.getBannerUrl()) && TextUtils.isEmpty(ad.getAdHtml())) {
            if (listener != null) {
                listener.onShowFailed(new SdkError(880043));
            }
            return;
        }
        campaign = ad;
        // Each new campaign can be counted once again, even when the same WebView is reused.
        impressed = false;
        // The WebView is created once, added to fill the banner view, and reused by later renders.
        if (webView == null) {
            webView = new WebView(bannerView.getContext());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    onClick(url);
                    // Returning true stops the WebView from following the link itself, so each
                    // navigation the page starts is treated as a click instead of being shown in
                    // the banner.
                    return true;
                }
            });
            bannerView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A URL takes precedence over HTML when the ad has both.
        if (!TextUtils.isEmpty(ad.getBannerUrl())) {
            showType = 2;
            webView.loadUrl(ad.getBannerUrl());
        } else {
            showType = 1;
            webView.loadDataWithBaseURL(null, ad.getAdHtml(), "text/html", "utf-8", null);
        }
        if (listener != null) {
            // Success is reported with the whole ad list before the impression check, so for one
            // render onLoadSuccess always comes before onLogImpression.
            listener.onLoadSuccess(unit.getAds());
        }
        checkImpression();
    }

    private void onClick(String url) {
        if (listener == null) {
            return;
        }
        listener.onClick();
        // The click is reported before the launch; onLeaveApp follows only when startActivity did
        // not throw, for example when no app can open the URL.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The banner's context need not be an Activity, and starting an activity from another
            // context without this flag can throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bannerView.getContext().startActivity(intent);
            listener.onLeaveApp();
        } catch (Exception ignored) {
        }
    }

    // the impression is counted once per rendered campaign, when the banner is visible and its window has focus
    private void checkImpression() {
        if (!impressed && campaign != null && visible && focused && listener != null) {
            impressed = true;
            listener.onLogImpression(campaign);
        }
    }

    public void setRequestId(String requestId) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        checkImpression();
    }

    public void setWindowFocus(boolean focused) {
        this.focused = focused;
        checkImpression();
    }

    // refreshing is run by BannerLoadManager; the show side keeps nothing of it
    public void setAutoRefresh(boolean autoRefresh, int refreshType) {
    }

    public void updateAutoRefresh(boolean autoRefresh) {
    }

    public void updateBounds(int left, int top, int right, int bottom) {
        if (webView != null) {
            // Lays the WebView out at the banner's own origin, sized from the parent-relative
            // bounds: left 0 and right 320 give a width of 320.
            webView.layout(0, 0, right - left, bottom - top);
        }
    }

    public int getShowType() {
        return showType;
    }

    public void release() {
        if (webView != null) {
            if (bannerView != null) {
                bannerView.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // Dropping bannerView and listener turns later render, click and impression calls into
        // no-ops.
        bannerView = null;
        listener = null;
    }
}
