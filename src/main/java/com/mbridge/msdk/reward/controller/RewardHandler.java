/*
 * Handler bound to the main looper that turns numbered messages into listener callbacks and load
 * steps for a RewardController. Each message first reads the controller's state into locals
 * (report entry, caches, adapter, listeners, ids, flags), then the switch on msg.what picks a
 * branch: video load success, load failure, overall load success, a fresh load, a local-cache
 * lookup, or a campaign readiness check. The callback branches fire only while the reward activity
 * is alive, and the success and failure branches reset the cache-campaign flag before calling out.
 * Codes not in the switch are ignored.
 */
package com.mbridge.msdk.reward.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.ErrorCodes;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.reward.adapter.RewardVideoAdapter;
import com.mbridge.msdk.videocommon.RequestTracker;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardHandler extends Handler {
    private final RewardController controller;

    public RewardHandler(RewardController controller) {
        // The main looper means handleMessage runs on the UI thread, so listener callbacks reach
        // callers there no matter which thread posted the message.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Object obj = msg.obj;

        // Flags and ids are read once here, so every branch uses the values they had when handling
        // began.
        MetricsEntry reportEntity = controller.getReportEntity(msg);
        CopyOnWriteArrayList<CampaignEx> cacheList = controller.getCacheList();
        List<CampaignEx> cacheMessageList = controller.getCacheMessageList();
        RewardVideoAdapter sharedRewardVideoAdapter = controller.getRewardVideoAdapter();
        boolean isRewardActivityAlive = controller.isRewardActivityAlive();
        String unitId = controller.getUnitId();
        String requestId = controller.getRequestId();
        RewardController.AdapterListener rewardVideoAdapterListener = controller.getAdapterListener();
        InterVideoOutListener videoListener = controller.getVideoListener();
        boolean cacheCampaign = controller.isCacheCampaign();
        MBridgeIds mBridgeIds = controller.getMBridgeIds();
        boolean rewardReportSetting = controller.isRewardReportSetting();

        switch (what) {
            // Message 9 reports video load success; nothing is sent when the listener is missing
            // or the activity is gone.
            case 9:
                if (videoListener != null && isRewardActivityAlive) {
                    if (cacheCampaign) {
                        controller.resetCacheCampaign();
                    }
                    videoListener.onVideoLoadSuccess(mBridgeIds);
                }
                break;
            case 16:
            case 18:
                if (videoListener != null && isRewardActivityAlive) {
                    // Error text comes from a String payload, else a fixed fallback; an error
                    // already set on the report entry overrides both, using its full message.
                    String error = obj instanceof String ? obj.toString() : UnityPlayerActivity.adjustValue("");
                    if (reportEntity != null && reportEntity.getError() != null) {
                        error = reportEntity.getError().getFullMessage();
                    }
                    // The request is dropped from the tracker and the tracker cleared before the
                    // failure callback, so no tracked request outlives a failed load.
                    RequestTracker.remove(requestId);
                    RequestTracker.clear();
                    if (cacheCampaign) {
                        controller.resetCacheCampaign();
                    }
                    videoListener.onVideoLoadFail(mBridgeIds, error);
                }
                break;
            case 17:
                if (videoListener != null && isRewardActivityAlive) {
                    if (cacheCampaign) {
                        controller.resetCacheCampaign();
                    }
                    videoListener.onLoadSuccess(mBridgeIds);
                }
                break;
            case 1001001:
                // Starts a new load with a fresh metrics bundle; the second argument to
                // createBundle is 287 when the reward report setting is on and 94 when it is off.
                MetricsBundle metricsBundle = MetricsManager.getInstance().createBundle(0, rewardReportSetting ? 287 : 94, requestId, true, 1);
                controller.load(false, metricsBundle);
                break;
            case 1001002:
                // Try the ready state first, then the local cache without and with the flag set
                if (sharedRewardVideoAdapter != null) {
                    // When the adapter is already ready, its current campaigns are used directly
                    // and the local cache is not touched.
                    if (sharedRewardVideoAdapter.isReady()) {
                        if (rewardVideoAdapterListener != null) {
                            List campaigns = sharedRewardVideoAdapter.getCampaignList();
                            // An empty but non-null list falls back to the default campaign list;
                            // a null list is passed on as null.
                            if (campaigns != null && campaigns.size() == 0) {
                                campaigns = sharedRewardVideoAdapter.getDefaultCampaignList();
                            }
                            // Campaigns go to the controller first, then a report entry is built
                            // from them and tagged with the list before the listener hears about
                            // local data.
                            controller.applyCampaigns(campaigns);
                            MetricsEntry entity = controller.createReportEntity(campaigns, reportEntity);
                            if (entity != null) {
                                entity.setCampaignList(campaigns);
                            }
                            rewardVideoAdapterListener.onLocalDataLoaded(unitId, requestId, entity);
                        }

                    } else if (sharedRewardVideoAdapter.loadLocalCache(false)) {
                        // A cache loaded with false must also leave the adapter ready; if it does
                        // not, that cache is reset before retrying with true, so a half-loaded
                        // state is not kept.
                        if (sharedRewardVideoAdapter.isReady()) {
                            if (rewardVideoAdapterListener != null) {
                                // selectLocalCache uses the same flag that loaded the cache and
                                // runs before the campaign list is read.
                                sharedRewardVideoAdapter.selectLocalCache(false);
                                List campaigns = sharedRewardVideoAdapter.getCampaignList();
                                if (campaigns != null && campaigns.size() == 0) {
                                    campaigns = sharedRewardVideoAdapter.getDefaultCampaignList();
                                }
                                controller.applyCampaigns(campaigns);
                                MetricsEntry entity = controller.createReportEntity(campaigns, reportEntity);
                                if (entity != null) {
                                    entity.setCampaignList(campaigns);
                                }
                                rewardVideoAdapterListener.onLocalDataLoaded(unitId, requestId, entity);
                            }
                        } else {
                            sharedRewardVideoAdapter.resetLocalCache(false);
                            if (sharedRewardVideoAdapter.loadLocalCache(true)) {
                                if (sharedRewardVideoAdapter.isReady()) {
                                    if (rewardVideoAdapterListener != null) {
                                        sharedRewardVideoAdapter.selectLocalCache(true);
                                        List campaigns = sharedRewardVideoAdapter.getCampaignList();
                                        if (campaigns != null && campaigns.size() == 0) {
                                            campaigns = sharedRewardVideoAdapter.getDefaultCampaignList();
                                        }
                                        controller.applyCampaigns(campaigns);
                                        MetricsEntry entity = controller.createReportEntity(campaigns, reportEntity);
                                        if (entity != null) {
                                            entity.setCampaignList(campaigns);
                                        }
                                        rewardVideoAdapterListener.onLocalDataLoaded(unitId, requestId, entity);
                                    }
                                } else {
                                    // A true-flag load that still leaves the adapter not ready is
                                    // reset and no callback is made, so the listener hears nothing
                                    // on this path.
                                    sharedRewardVideoAdapter.resetLocalCache(true);
                                }
                            }
                        }
                    } else {
                        // When loading with false fails outright, the false cache is not reset and
                        // the lookup goes straight to the true-flag cache.
                        if (sharedRewardVideoAdapter.loadLocalCache(true)) {
                            if (sharedRewardVideoAdapter.isReady()) {
                                if (rewardVideoAdapterListener != null) {
                                    sharedRewardVideoAdapter.selectLocalCache(true);
                                    List campaigns = sharedRewardVideoAdapter.getCampaignList();
                                    if (campaigns != null && campaigns.size() == 0) {
                                        campaigns = sharedRewardVideoAdapter.getDefaultCampaignList();
                                    }
                                    controller.applyCampaigns(campaigns);
                                    MetricsEntry entity = controller.createReportEntity(campaigns, reportEntity);
                                    if (entity != null) {
                                        entity.setCampaignList(campaigns);
                                    }
                                    rewardVideoAdapterListener.onLocalDataLoaded(unitId, requestId, entity);
                                }
                            } else {
                                sharedRewardVideoAdapter.resetLocalCache(true);
                            }
                        }
                    }
                }
                break;
            case 8:
                // Message 8 checks readiness only when the cache list has entries; a null or empty
                // list ends the message with no callback.
                if (cacheList != null && cacheList.size() > 0) {
                    // CMPT preloading counts as on only when the first cached message has a
                    // non-empty entry url; a null or empty message list gives false.
                    boolean cmptUrlPreLoad = cacheMessageList != null && cacheMessageList.size() > 0 ? !TextUtils.isEmpty(cacheMessageList.get(0).getCMPTEntryUrl()) : false;
                    // The nscpt value comes from the first cached campaign only and is passed to
                    // isCampaignReady along with the whole list.
                    int nscpt = cacheList.get(0).getNscpt();
                    if (sharedRewardVideoAdapter != null && sharedRewardVideoAdapter.isCampaignReady(cacheList, cmptUrlPreLoad, nscpt)) {
                        if (rewardVideoAdapterListener != null && isRewardActivityAlive) {
                            rewardVideoAdapterListener.onCampaignReady(unitId, requestId, reportEntity);
                        }
                    } else {
                        if (rewardVideoAdapterListener != null && isRewardActivityAlive) {
                            // A failed readiness check on a live activity clears the tracker as
                            // the load-failure branch does, records error 880010 on the report
                            // entry when there is one, and hands the same error to onLoadFailed.
                            RequestTracker.remove(requestId);
                            RequestTracker.clear();
                            SdkError rewardError = ErrorCodes.createError(880010, UnityPlayerActivity.adjustValue(""));
                            if (reportEntity != null) {
                                reportEntity.setError(rewardError);
                            }
                            rewardVideoAdapterListener.onLoadFailed(rewardError, reportEntity);
                        }
                    }
                }
                break;
        }
    }
}
