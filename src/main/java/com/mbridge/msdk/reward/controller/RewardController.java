/*
 * Drives one reward unit's load. loadAd gives each load a fresh id and report entry, and load
 * fetches the unit's campaigns, stores them in CampaignCache and starts their video downloads in
 * UnitCacheManager. Results and failures are not acted on where they arrive; they are posted as
 * messages to the RewardHandler, so every step runs on its thread in queue order. requestId and
 * reportEntity are shared across those steps and replaced by each loadAd, while cacheList holds
 * the campaigns applied for the handler.
 */
package com.mbridge.msdk.reward.controller;

import android.content.Context;
import android.os.Message;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.mbridge.msdk.interstitial.request.InterstitialExtraParams;
import com.mbridge.msdk.interstitial.request.InterstitialResponseHandler;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.Header;
import com.mbridge.msdk.videocommon.cache.CampaignCache;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;
import com.mbridge.msdk.videocommon.listener.VideoDownloadListener;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.reward.adapter.RewardVideoAdapter;
import com.mbridge.msdk.videocommon.RequestTracker;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads a reward unit through RewardHandler: 1001001 requests it, 1001002 picks the cached campaigns,
 * 17 tells the game they are loaded, 8 checks their videos and 9 tells it they are ready (16 on failure).
 */
public class RewardController {
    /**
     * Adapter callbacks; the only implementation here, adapterListener, turns each one into a
     * handler message instead of doing the work itself.
     */
    public interface AdapterListener {
        void onLocalDataLoaded(String unitId, String requestId, MetricsEntry entry);

        void onCampaignReady(String unitId, String requestId, MetricsEntry entry);

        void onLoadFailed(SdkError error, MetricsEntry entry);
    }

    private final String unitId;
    private final MBridgeIds ids;
    private final boolean reward;
    private final RewardHandler handler = new RewardHandler(this);
    private final RewardVideoAdapter adapter;
    /**
     * Copy-on-write so it can be read while applyCampaigns replaces its contents; getCacheList
     * hands out this live list, getCacheMessageList a copy.
     */
    private final CopyOnWriteArrayList<CampaignEx> cacheList = new CopyOnWriteArrayList<>();
    private InterVideoOutListener videoListener;
    private String requestId;
    private MetricsEntry reportEntity;
    /**
     * Fixed at true, so isRewardActivityAlive always reports true.
     */
    private final boolean activityAlive = true;
    private boolean cacheCampaign;

    private final AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void onLocalDataLoaded(String unitId, String requestId, MetricsEntry entry) {
            // 17 is queued before 8, and a Handler delivers queued messages in order, so the
            // loaded notice is handled before the video check starts.
            handler.sendEmptyMessage(17);
            handler.sendEmptyMessage(8);
        }

        @Override
        public void onCampaignReady(String unitId, String requestId, MetricsEntry entry) {
            handler.sendEmptyMessage(9);
        }

        @Override
        public void onLoadFailed(SdkError error, MetricsEntry entry) {
            // The error text travels as the message object, so getReportEntity finds no
            // MetricsEntry in it and falls back to the controller's reportEntity.
            handler.sendMessage(handler.obtainMessage(16, error.getFullMessage()));
        }
    };

    public RewardController(String placementId, String unitId, boolean reward) {
        this.unitId = unitId;
        this.reward = reward;
        this.ids = new MBridgeIds(unitId, placementId);
        this.adapter = new RewardVideoAdapter(unitId);
        // Loading of the unit's cached data starts on a pool thread as soon as the controller
        // exists, before any loadAd call.
        ThreadPoolUtil.getExecutor().execute(new CacheLoadTask(ControllerManager.getInstance().getContext(), unitId));
    }

    public void setVideoListener(InterVideoOutListener videoListener) {
        this.videoListener = videoListener;
    }

    /** The game's load: a new request that is served from the local cache. */
    public void loadAd() {
        // Each call replaces requestId and reportEntity, so anything reading them later sees only
        // the latest load.
        requestId = UUID.randomUUID().toString();
        RequestTracker.add(requestId);
        reportEntity = new MetricsEntry();
        handler.sendEmptyMessage(1001001);
    }

    /** Requests the unit's campaigns, caches them and their videos, then serves them from the local cache. */
    public void load(final boolean bid, MetricsBundle bundle) {
        // Both fields come from loadAd; before the first loadAd there is no entry and the bundle
        // is dropped.
        if (reportEntity != null && bundle != null) {
            reportEntity.add(requestId, bundle);
        }
        final Context context = ControllerManager.getInstance().getContext();
        RequestParams params = new RequestParams();
        params.putParam("unit_id", unitId);
        params.putParam("req_id", requestId);
        InterstitialResponseHandler responseHandler = new InterstitialResponseHandler() {
            @Override
            public void onRequestFailed(int resultCode, String msg) {
                handler.sendMessage(handler.obtainMessage(16, msg));
            }

            @Override
            public void onFramesLoaded(List<Frame> frameList) {
            }

            @Override
            public void onCampaignLoaded(List<Header> headers, CampaignUnit campaignUnit) {
                // Campaigns are stored under the unit with 2 for a bid request and 1 otherwise,
                // before any video download starts.
                CampaignCache.getInstance().saveCampaigns(unitId, bid ? 2 : 1, campaignUnit.getAds());
                // The ads are copied into a new copy-on-write list for the unit cache; after each
                // finished download readiness for cache type 94 is rechecked, and 1001002 is
                // posted whenever isReady then reports true.
                UnitCacheManager.getInstance().createUnitCache(context, unitId, new CopyOnWriteArrayList<>(campaignUnit.getAds()), 94, new VideoDownloadListener() {
                    @Override
                    public void onDownloaded(String url) {
                        if (UnitCacheManager.getInstance().isReady(94, unitId, bid)) {
                            handler.sendEmptyMessage(1001002);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, String message) {
                        handler.sendMessage(handler.obtainMessage(16, message));
                    }
                });
                // Checked at once as well, so campaigns whose videos are already cached go on
                // without waiting for a download callback; otherwise the unit's downloads are
                // started.
                if (UnitCacheManager.getInstance().isReady(94, unitId, bid)) {
                    handler.sendEmptyMessage(1001002);
                } else {
                    UnitCacheManager.getInstance().load(unitId);
                }
            }
        };
        responseHandler.setUnitId(unitId);
        new InterstitialExtraParams(context).get(1, NetConfigManager.getInstance().primaryHost + "/reward", params, responseHandler, "reward", 30000L);
    }

    /**
     * The contents are replaced rather than the list, so holders of getCacheList see the change;
     * null leaves the list empty.
     */
    public void applyCampaigns(List<CampaignEx> campaigns) {
        cacheList.clear();
        if (campaigns != null) {
            cacheList.addAll(campaigns);
        }
    }

    /**
     * campaigns is not consulted: a given entry is returned as is, otherwise a new empty one.
     */
    public MetricsEntry createReportEntity(List<CampaignEx> campaigns, MetricsEntry entry) {
        return entry != null ? entry : new MetricsEntry();
    }

    public MetricsEntry getReportEntity(Message msg) {
        // Messages carrying their own MetricsEntry use it; any other object, such as the error
        // text of message 16, falls back to the current load's entry.
        return msg.obj instanceof MetricsEntry ? (MetricsEntry) msg.obj : reportEntity;
    }

    public CopyOnWriteArrayList<CampaignEx> getCacheList() {
        return cacheList;
    }

    public List<CampaignEx> getCacheMessageList() {
        return new ArrayList<>(cacheList);
    }

    public RewardVideoAdapter getRewardVideoAdapter() {
        return adapter;
    }

    public boolean isRewardActivityAlive() {
        return activityAlive;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdapterListener getAdapterListener() {
        return adapterListener;
    }

    public InterVideoOutListener getVideoListener() {
        return videoListener;
    }

    public boolean isCacheCampaign() {
        return cacheCampaign;
    }

    public void resetCacheCampaign() {
        cacheCampaign = false;
    }

    public MBridgeIds getMBridgeIds() {
        return ids;
    }

    public boolean isRewardReportSetting() {
        return reward;
    }
}
