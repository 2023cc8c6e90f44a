/*
 * Coordinates one banner view: it checks size and web support, hands load requests to the shared
 * BannerLoadManager singleton, and when resources arrive renders the campaign through a lazily
 * created BannerShowManager. Two anonymous listeners carry results back. loadListener receives
 * campaign and resource outcomes from the load manager, while adEventListener receives show-side
 * events, forwards them to the public BannerAdListener tagged with mbridgeIds, and writes metrics
 * through BannerReportUtil. Visibility, window focus and full-screen state decide whether the load
 * manager is sent code 3 or code 2. Load and show failures report and then call showAd, which asks
 * for a refresh request.
 */
package com.mbridge.msdk.mbbanner.controll;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.foundation.same.CampaignInfoFormatter;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ViewUtil;
import com.mbridge.msdk.mbbanner.common.data.BannerLoadParams;
import com.mbridge.msdk.mbbanner.common.listener.BannerEventListener;
import com.mbridge.msdk.mbbanner.common.listener.BannerLoadListener;
import com.mbridge.msdk.mbbanner.common.manager.BannerLoadManager;
import com.mbridge.msdk.mbbanner.common.manager.BannerShowManager;
import com.mbridge.msdk.mbbanner.common.report.BannerReportUtil;
import com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.setting.AdSetting;
import com.mbridge.msdk.setting.SettingLoader;
import com.mbridge.msdk.setting.SettingManager;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class BannerController {
    private static String TAG = "";

    private MBBannerView bannerView;
    private int height;
    private int width;
    private BannerAdListener adListener;
  /**
   * Last unit delivered by loadListener; loadBanner renders it, and the report methods and getters
   * read it.
   */
  private CampaignUnit campaignUnit;
  /**
   * Created on the first loadBanner that has a campaign, then reused; it stays null until then, so
   * each use checks it.
   */
  private BannerShowManager manager;

    private String requestId;

    private String placementId;

    private String unitId;

    /**
     * Held in seconds after clampInterval and multiplied by 1000 whenever it goes into
     * BannerLoadParams.
     */
    private int refreshInterval;

    /**
     * Stays 0 until setAutoRefresh is called, which sets 1 for on and 2 for off; while it is 0,
     * refreshSettings takes autoRefresh from the unit setting.
     */
    private int refreshType;

    private boolean visible;

  private boolean focused;

    private boolean autoRefresh;

    private SettingLoader requestHelper;

    /**
     * Set only when resources finish loading; loadBanner renders once and clears it, so a
     * setVisible call in between does not render again.
     */
    private boolean pendingLoad;

    /**
     * -1 means the caller never chose an interval, so refreshSettings derives it from the unit
     * setting's cache seconds; setRefreshInterval stores its clamped value here, which pins it.
     */
    private int userRefreshInterval = -1;

    private MBridgeIds mbridgeIds;

    private boolean destroyed;

    /**
     * True between onShowFullScreen and onCloseFullScreen; while it is true, refreshManagerState
     * sends code 2 instead of code 3.
     */
    private boolean fullScreenShowing;

    private AdSetting unitSetting;

    private BannerEventListener adEventListener = new BannerEventListener() {

        @Override
        public void onLoadSuccess(List<CampaignEx> list) {
            LogUtil.e(TAG, UnityPlayerActivity.adjustValue(""));
            if (adListener != null) {
                adListener.onLoadSuccessed(mbridgeIds);
            }
            try {
                // The metrics key comes from the first campaign, so an empty list throws here; the
                // catch only logs it, and the listener has already been told of the success.
                MetricsEntry metricsEntry = BannerReportUtil.getMetrics(placementId, list.get(0).getLocalRequestId());
                metricsEntry.setCampaigns(list);
                metricsEntry.setShowType(1);
                // Banner type is 1 when the first campaign has a banner URL and 2 when that URL is
                // empty.
                metricsEntry.setBannerType(TextUtils.isEmpty(list.get(0).getBannerUrl()) ? 2 : 1);
                BannerReportUtil.report(UnityPlayerActivity.adjustValue(""), metricsEntry,null);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }

        }

        @Override
        public void onShowFailed(SdkError error) {
            handleError(error);
        }

        @Override
        public void onShowFullScreen() {
            if (adListener != null) {
                adListener.showFullScreen(mbridgeIds);
                fullScreenShowing = true;
                // Code 2 is the same dispatch that refreshManagerState sends when the banner is
                // not fully on screen.
                BannerLoadManager.getInstance().dispatch(2, unitId, placementId, null, null);
            }
        }

        @Override
        public void onCloseBanner() {
            if (adListener != null) {
                adListener.onCloseBanner(mbridgeIds);
            }
        }

        @Override
        public void onClick() {
            if (adListener != null) {
                adListener.onClick(mbridgeIds);
            }
        }

        @Override
        public void onCloseFullScreen() {
            if (adListener != null) {
                adListener.closeFullScreen(mbridgeIds);
                fullScreenShowing = false;
                // Sends code 3 with the size key built from width and height and the interval in
                // milliseconds, e.g. a 30 s interval becomes 30000.
                BannerLoadManager.getInstance().dispatch(3,unitId,placementId,new BannerLoadParams(width + UnityPlayerActivity.adjustValue("") + height, refreshInterval * 1000),loadListener);
            }
        }


        @Override
        public void onLogImpression(CampaignEx campaign) {
            // An impression triggers showAd, which asks the load manager for the next refresh
            // request before the app listener hears of the impression.
            showAd();
            if (adListener != null) {
                adListener.onLogImpression(mbridgeIds);
            }
            try {
                MetricsEntry metricsEntry = BannerReportUtil.getMetrics(placementId, campaign.getLocalRequestId());
                metricsEntry.setCampaign(campaign);
                metricsEntry.setBidType(campaign.isBidCampaign() ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
                metricsEntry.setShowType(manager != null ? manager.getShowType(): 1);
                // Refresh mode is 2 for any nonzero interval and 1 when the interval is 0.
                metricsEntry.setRefreshMode(refreshInterval != 0 ? 2 : 1);
                metricsEntry.setRefreshInterval(refreshInterval);
                BannerReportUtil.report(UnityPlayerActivity.adjustValue(""), metricsEntry, null);
                BannerReportUtil.report(UnityPlayerActivity.adjustValue(""), metricsEntry, null);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }

        }

        @Override
        public void onLeaveApp() {
            if (adListener != null) {
                adListener.onLeaveApp(mbridgeIds);
            }
        }
    };

    // Positive intervals are clamped to 10..180 seconds; other values pass through unchanged.
    private int clampInterval(int interval) {
        if (interval > 0) {
            if (interval < 10) {
                return 10;
            }
            if (interval > 180) {
                return 180;
            }
        }
        return interval;
    }

    private BannerLoadListener loadListener = new BannerLoadListener() {
        @Override
        public void onCampaignLoadSuccess(String requestId, CampaignUnit unit, boolean cached) {
            // Only stores the unit; rendering waits for onResourceLoadSuccess.
            campaignUnit = unit;
            reportAction(1, null);
        }

        @Override
        public void onLoadFailed(SdkError error) {
            reportAction(2, error);
            reportLoadFailed(error.getTraceId(), error);
            showAd();
        }

        @Override
        public void onResourceLoadSuccess(String requestId, int bidType, boolean cached) {
            if (bannerView != null) {
                // Arms loadBanner; without a view nothing is armed and the unit is not rendered.
                pendingLoad = true;
                loadBanner();
            }
        }

        @Override
        public void onResourceLoadFailed(SdkError error) {
            reportLoadFailed(error.getTraceId(), error);
            showAd();
        }
    };

    private void reportAction(int action, SdkError error) {
        try {
            // With no error the metrics key is the unit's local request id; with an error it is
            // the error's trace id.
            MetricsEntry metricsEntry = BannerReportUtil.getMetrics(placementId, error == null ? campaignUnit.getLocalRequestId() : error.getTraceId());
            MetricsBundle metricsBundle = new MetricsBundle();
            metricsBundle.put(UnityPlayerActivity.adjustValue(""),action);
            if (campaignUnit != null && !campaignUnit.getAds().isEmpty()) {
                CampaignEx ad = campaignUnit.getAds().get(0);
                if (ad != null) {
                    metricsEntry.setBannerType(TextUtils.isEmpty(ad.getBannerUrl()) ? 2 : 1);
                }
                metricsEntry.setCampaigns(campaignUnit.getAds());
            }
            if (error != null) {
                metricsEntry.setError(error);
            }
            BannerReportUtil.report(UnityPlayerActivity.adjustValue(""), metricsEntry, metricsBundle);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    private void handleError(SdkError error) {
        reportLoadFailed(requestId, error);
        showAd();
    }

    /**
     * Picks the request id in this order: the id passed in, then the error's trace id, then the
     * unit's local request id. For example, loadAd passes its own id, while onLoadFailed passes
     * the trace id.
     */
    private void reportLoadFailed(String requestId, SdkError error) {
        String message = UnityPlayerActivity.adjustValue("");
        try {
            if (error != null) {
                message = error.getFullMessage();
                if (TextUtils.isEmpty(requestId)) {
                    requestId = error.getTraceId();
                }
            }
            if (TextUtils.isEmpty(requestId) && campaignUnit != null) {
                requestId = campaignUnit.getLocalRequestId();
            }
            MetricsEntry eventBanner = BannerReportUtil.getMetrics(placementId, requestId);
            eventBanner.setCampaigns(campaignUnit != null ? campaignUnit.getAds() : null);
            eventBanner.setError(error);
            if (campaignUnit != null && !campaignUnit.getAds().isEmpty()) {
                CampaignEx ad = campaignUnit.getAds().get(0);
                eventBanner.setBannerType(TextUtils.isEmpty(ad.getBannerUrl()) ? 2 : 1);
            }
            eventBanner.setFailed(true);
            BannerReportUtil.report(UnityPlayerActivity.adjustValue(""), eventBanner, null);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // When error is null, message keeps its initial value.
        if (adListener != null) {
            adListener.onLoadFailed(mbridgeIds, message);
        }
    }

    /**
     * A null size leaves width and height at 0, so loadAd fails with 880037 until setBannerSize
     * gives a size. An empty unitId is replaced before mbridgeIds is built, and init runs last so
     * unit settings are requested and read before any load.
     */
    public BannerController(MBBannerView bannerView, BannerSize size, String unitId, String placementId) {
        this.bannerView = bannerView;
        if (size != null) {
            this.height = size.getHeight();
            this.width = size.getWidth();
        }
        this.placementId = placementId;
        if (TextUtils.isEmpty(unitId)) {
            unitId = UnityPlayerActivity.adjustValue("");
        }
        this.unitId = unitId;
        this.mbridgeIds = new MBridgeIds(unitId, this.placementId);
        init();
    }

    /**
     * 设置监听
     */
    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A null size is ignored, which keeps the previous dimensions.
     */
    public void setBannerSize(BannerSize bannerSize) {
        if (bannerSize != null) {
            this.height = bannerSize.getHeight();
            this.width = bannerSize.getWidth();
        }
    }

    /**
     * Two preconditions fail fast through reportLoadFailed, without showAd: width and height must
     * both be at least 1, and the web environment must be supported on the current context. An
     * exception from the checker counts as unsupported.
     */
    public void loadAd(String bidToken, String requestId) {
        if (height < 1 || width < 1) {
            reportLoadFailed(requestId, new SdkError(880037));
            return;
        }
        boolean isSupportJS = false;
        try {
            isSupportJS = WebEnvChecker.isSupported(ControllerManager.getInstance().getContext());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        if (!isSupportJS) {
            reportLoadFailed(requestId, new SdkError(880029));
            return;
        }
        // Kept for handleError and passed to the show manager when it renders.
        this.requestId = requestId;
        BannerLoadParams data = new BannerLoadParams(
                width + UnityPlayerActivity.adjustValue("") + height, refreshInterval * 1000);
        data.setBidToken(bidToken);
        data.setUnitId(this.unitId);
        data.setRequestId(requestId);
        // register and the code 1 dispatch use the same params and listener.
        BannerLoadManager.getInstance().register(this.unitId, placementId, data, loadListener);
        BannerLoadManager.getInstance().dispatch(1,this.unitId,placementId, data,loadListener);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        // A nonzero refreshType stops refreshSettings from overwriting autoRefresh with the unit
        // setting.
        this.refreshType = autoRefresh ? 1 : 2;
    }

    public void setRefreshInterval(int interval) {
        // For example, 5 becomes 10 and 300 becomes 180, while 0 or a negative value passes
        // through.
        refreshInterval = clampInterval(interval);
        userRefreshInterval = refreshInterval;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        updateState();
        // loadBanner does nothing unless resources are pending, so most visibility changes only
        // update dispatch state.
        loadBanner();
    }

    public void setWindowFocus(boolean focused) {
        this.focused = focused;
        updateState();
    }

    public void updateBounds(int left, int top, int right, int bottom) {
        if (manager != null) {
            manager.updateBounds(left, top, right, bottom);
        }
    }

    public void destroy() {
        // Setting the flag first turns loadBanner and showAd into no-ops. The listener fields are
        // then nulled, code 4 is dispatched and the placement removed, and only then are the load
        // manager and show manager released.
        destroyed = true;
        if (adListener != null) {
            adListener = null;
        }
        if (loadListener != null) {
            loadListener = null;
        }
        if (adEventListener != null) {
            adEventListener = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }
        BannerLoadManager.getInstance().dispatch(4,unitId,placementId, null, null);
        BannerLoadManager.getInstance().removePlacement(placementId);
        BannerLoadManager.getInstance().release();

        if (manager != null) {
            manager.release();
        }
    }

    public void updateState() {
        // The dispatch decision runs first, then the show manager, if one exists, gets the same
        // flags.
        refreshManagerState();
        if (manager != null) {
            manager.setVisible(visible);
            manager.setWindowFocus(focused);
        }
    }

    public String getAdsInfo() {
        if (campaignUnit != null) {
            // Without a unit, the method returns the adjustValue result instead of formatting
            // campaigns.
            return CampaignInfoFormatter.format(campaignUnit.getAds());
        }
        return UnityPlayerActivity.adjustValue("");
    }

    public String getRequestId() {
        if (campaignUnit != null && campaignUnit.getRequestId() != null) {
            return campaignUnit.getRequestId();
        }
        return UnityPlayerActivity.adjustValue("");
    }

    public void pause() {
        // Sends code 4, the same code destroy and a hidden banner send, but leaves the placement
        // registered.
        BannerLoadManager.getInstance().dispatch(4,unitId,placementId,new BannerLoadParams(width + UnityPlayerActivity.adjustValue("") + height, refreshInterval * 1000),loadListener);
    }

    public void resume() {
        // Sends code 3 without checking visibility, focus or full-screen state, unlike
        // refreshManagerState.
        BannerLoadManager.getInstance().dispatch(3,unitId,placementId,new BannerLoadParams(width + UnityPlayerActivity.adjustValue("") + height, refreshInterval * 1000),loadListener);
    }

    // The view is always treated as shown.
    private boolean isViewShown(View adView) {
        return true;
    }

    private void loadBanner() {
        // Runs only when the banner is not destroyed and resources are pending.
        if (destroyed || !pendingLoad) {
            return;
        }
        if (isViewShown(bannerView)) {
            // With a unit, the show manager is set up from the current request id, visibility,
            // focus and refresh settings before rendering; without one, 880043 goes through
            // handleError.
            if (campaignUnit != null) {
                if (manager == null) {
                    manager = new BannerShowManager(bannerView, adEventListener, unitId, placementId, autoRefresh, unitSetting);
                }
                manager.setRequestId(requestId);
                manager.setVisible(visible);
                manager.setWindowFocus(focused);
                manager.setAutoRefresh(autoRefresh, refreshType);
                manager.render(campaignUnit);
            } else {
                handleError(new SdkError(880043));
            }
        } else {
            handleError(new SdkError(880044));
        }
        // Cleared on every path past the guard, so one resource load renders at most once.
        pendingLoad = false;
    }

    private void requestConfig(String appId, String appKey) {
        // The loader is created once and reused on later calls.
        if (requestHelper == null) {
            requestHelper = new SettingLoader();
        }
        requestHelper.requestUnitSetting(ControllerManager.getInstance().getContext(),appId,appKey,unitId);

    }

    private void init() {
        // Settings are requested before refreshSettings reads them; when no entry is found,
        // refreshSettings falls back to full defaults.
        requestConfig(ControllerManager.getInstance().getAppId(),ControllerManager.getInstance().getAppKey());
        refreshSettings();
    }

    private void refreshManagerState() {
        // Without a view it does nothing, which makes it a no-op after destroy.
        if (bannerView == null) {
            return;
        }
        // Code 3 needs the view visible, focused, not covered by full screen and not invisible
        // according to ViewUtil; otherwise code 2 is sent.
        if (visible && focused && !fullScreenShowing && !ViewUtil.isInvisible(bannerView,1)) {
            BannerLoadManager.getInstance().dispatch(3,unitId,placementId,new BannerLoadParams(width + UnityPlayerActivity.adjustValue("") + height, refreshInterval * 1000),loadListener);
        } else {
            BannerLoadManager.getInstance().dispatch(2,unitId,placementId,null,null);
        }
        // A hidden banner is also sent code 4 and its placement is removed, as destroy does.
        if (!visible) {
            BannerLoadManager.getInstance().dispatch(4,unitId,placementId,null,null);
            BannerLoadManager.getInstance().removePlacement(placementId);
        }
    }

    private void refreshSettings() {
        // Reread on every showAd, so a changed unit setting takes effect on the next refresh.
        unitSetting =  SettingManager.getInstance().getEntryAndActivate(ControllerManager.getInstance().getAppId(),unitId);
        if (unitSetting == null) {
            unitSetting = AdSetting.createFullDefaults(unitId);
        }
        if (userRefreshInterval == -1) {
            // For example, cache seconds of 5 give 10, 600 give 180 and 0 stays 0.
            refreshInterval = clampInterval(unitSetting.getCacheSec());
        }
        // Only while setAutoRefresh has never been called; an existing show manager is updated so
        // it matches.
        if (refreshType == 0) {
            autoRefresh = unitSetting.getPreloadTime() == 1;
            if (manager != null) {
                manager.updateAutoRefresh(autoRefresh);
            }
        }
    }

    /**
     * Requests a refresh rather than drawing anything. It re-evaluates dispatch state, reloads
     * settings, then asks the load manager to refresh with a new request id and the refresh flag
     * set. Results come back through loadListener, and a later onResourceLoadSuccess triggers
     * rendering.
     */
    public void showAd() {
        if (destroyed) {
            return;
        }
        refreshManagerState();
        refreshSettings();
        BannerLoadParams data = new BannerLoadParams(
                width + UnityPlayerActivity.adjustValue("") + height, refreshInterval * 1000);
        data.setUnitId(unitId);
        data.setRefresh(true);
        data.setRequestId(BannerReportUtil.createRequestId(UnityPlayerActivity.adjustValue("")));
        BannerLoadManager.getInstance().refresh(unitId,placementId,data,loadListener);
    }


}
