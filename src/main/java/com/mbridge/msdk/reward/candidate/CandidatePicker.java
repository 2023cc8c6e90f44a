/*
 * Chooses a cached reward campaign group for a unit by scoring stored candidates against a price
 * floor. The constructor binds one CandidateStore for the unit, and every path turns a missing
 * store or an exception into a pick with STATE_FAILED. pick gets the request id, pickForRequest
 * reads the floor and a setting key from the unit id, and pickFromCache fetches candidates under
 * that setting. pickBest then drops installed and not-ready candidates, decays each price, keeps
 * the best score at or above the floor and reports the selection. addCampaigns stores new
 * campaigns and rescores them without reporting.
 */
package com.mbridge.msdk.reward.candidate;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.cache.Candidate;
import com.mbridge.msdk.foundation.cache.CandidatePick;
import com.mbridge.msdk.foundation.cache.CandidateRanking;
import com.mbridge.msdk.foundation.cache.CandidateStore;
import com.mbridge.msdk.foundation.controller.CandidateStoreManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.tools.CodecUtil;
import com.mbridge.msdk.foundation.tools.EncodeUtil;
import com.mbridge.msdk.foundation.tools.PackageUtil;
import com.mbridge.msdk.reward.adapter.RewardUnitCache;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CandidatePicker {
    /**
     * Null when the constructor failed; every method then treats the unit as having no candidates
     * instead of throwing.
     */
    private CandidateStore store;


    public CandidatePicker(String unitId, boolean isReward) {
        try {
            // Any exception here, such as getCampaign returning no setting for the app and unit,
            // leaves store null.
            store = CandidateStoreManager.getInstance().getStore(unitId,
                    VideoSettingManager.getInstance().getCampaign(ControllerManager.getInstance().getAppId(), unitId, isReward).getExtraConfig());
        } catch (Exception e) {
            // The failure is only printed; the picker is still built and fails every pick.
            e.printStackTrace();
        }
    }


    /**
     * The floor and setting key come from pickForRequest; queue size, candidate limit and cache
     * age are read from that setting, with defaults of 10, 20 and 100 days.
     */
    private CandidatePick pickFromCache(double pFactorBigNumber, String reqType, RewardUnitCache rewardUnitCache, MetricsEntry adSpaceT, String requestId, int network_type) {
        // A fresh pick from the store; if it already carries a state beyond STATE_NONE, it is
        // returned without reading the setting.
        CandidatePick requestCandidates = store.newPick();
        List<Candidate> candidates;
        try {
            if (requestCandidates.getState() > CandidatePick.STATE_NONE) {
                return requestCandidates;
            }
            JSONObject adSetting = store.getSetting(reqType);
            if (adSetting != null) {
                int queueSize = adSetting.optInt(UnityPlayerActivity.adjustValue(""), 10);
                int size = adSetting.optInt(UnityPlayerActivity.adjustValue(""), 20);
                if (size > 0) {
                    // The cache age is in seconds: the default of 8,640,000 is 100 days, and a
                    // stored 0 falls back to it as well.
                    long adSettingCacheDays = adSetting.optLong(UnityPlayerActivity.adjustValue(""), 100L * 24 * 60 * 60);
                    if (adSettingCacheDays == 0L) {
                        adSettingCacheDays = 100L * 24 * 60 * 60;
                    }
                    long millisAdSettingCacheDays = adSettingCacheDays * 1000;
                    // A setting of 86,400 s gives now minus 86,400,000 ms as the cutoff passed to
                    // getCandidates together with the size limit.
                    long timeStamp = System.currentTimeMillis() - millisAdSettingCacheDays;
                    candidates = store.getCandidates(size, timeStamp);
                    if (candidates != null && candidates.size() > 0) {
                        // The queue size travels to pickBest as readyRate and ends up in
                        // store.keepBest.
                        requestCandidates = pickBest(candidates, adSetting, queueSize, pFactorBigNumber, rewardUnitCache, adSpaceT, requestId, true, network_type);
                    } else {
                        // With no stored candidates the pick fails, but it is still reported, with
                        // no scores.
                        requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                        requestCandidates.setState(CandidatePick.STATE_FAILED);
                        reportSelection(adSpaceT, requestId, requestCandidates, null, adSetting, 2);
                    }
                } else {
                    // A candidate limit of 0 or less fails without a report.
                    requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                    requestCandidates.setState(CandidatePick.STATE_FAILED);
                }
            } else {
                // A missing setting for this key also fails without a report.
                requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                requestCandidates.setState(CandidatePick.STATE_FAILED);
            }
        } catch (Exception e) {
            // Any exception while reading the setting or scoring gives a failed pick instead of
            // propagating.
            requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
            requestCandidates.setState(CandidatePick.STATE_FAILED);
        }
        return requestCandidates;
    }


    /**
     * Public entry point that never throws: a null campaign is allowed, and any exception from the
     * steps below becomes a failed pick.
     */
    public CandidatePick pick(String unitId, MetricsEntry adSpaceT, CampaignEx campaign, SdkError mBridgeError, int network_type, RewardUnitCache rewardUnitCache) {
        CandidatePick requestCandidates = new CandidatePick();
        try {
            String requestId;
            if (campaign == null) {
                requestId = UnityPlayerActivity.adjustValue("");
            } else {
                requestId = campaign.getRequestId();
            }
            // The request id only labels the report and the record; it does not affect which
            // candidate wins.
            requestCandidates = pickForRequest(unitId, adSpaceT, requestId, mBridgeError, network_type, rewardUnitCache);
        } catch (Exception e) {
            try {
                requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                requestCandidates.setState(CandidatePick.STATE_FAILED);
            } catch (Exception e2) {
                requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                requestCandidates.setState(CandidatePick.STATE_FAILED);
            }
        }
        return requestCandidates;
    }


    /**
     * Records every pick, successful or not, through store.recordPick together with the floor and
     * the code and message of the triggering error, which are 0 and null when there was none.
     */
    private CandidatePick pickForRequest(String unitId, MetricsEntry adSpaceT, String requestId, SdkError mBridgeError, int network_type, RewardUnitCache rewardUnitCache) {
        CandidatePick requestCandidates;
        String errorMsg = null;
        int errorCode = 0;
        if (mBridgeError != null) {
            errorCode = mBridgeError.getCode();
            errorMsg = mBridgeError.getFullMessage();
        }
        if (store != null) {
            requestCandidates = store.newPick(unitId);
            // As in pickFromCache, a pick for this unit already past STATE_NONE is returned as it
            // is, and nothing is recorded.
            if (requestCandidates.getState() > CandidatePick.STATE_NONE) {
                return requestCandidates;
            }

            double pFactorBigNumber;
            // The fourth field of the unit id, split by the adjustValue separator, is decoded by
            // CodecUtil and split again; a unit id with fewer than four fields, or an unparsable
            // first part, throws here, and pick turns that into a failed pick.
            String[] prices = CodecUtil.decode(unitId.split(UnityPlayerActivity.adjustValue(""))[3])
                    .split(UnityPlayerActivity.adjustValue(""));
            // The first decoded part is the price floor that a candidate's score must reach.
            pFactorBigNumber = Double.parseDouble(prices[0]);
            // The optional second part chooses which ad setting pickFromCache reads; without it, a
            // default key from adjustValue is used.
            String bid_token = prices.length > 1 ? prices[1] : UnityPlayerActivity.adjustValue("");

            requestCandidates = pickFromCache(pFactorBigNumber, bid_token, rewardUnitCache, adSpaceT, requestId, network_type);

            store.recordPick(requestCandidates.getCampaigns(), adSpaceT, requestId, errorCode, errorMsg, network_type, pFactorBigNumber);
        } else {
            // With no store, a bare failed pick is returned and nothing is recorded.
            requestCandidates = new CandidatePick();
            requestCandidates.setReason(UnityPlayerActivity.adjustValue(""));
            requestCandidates.setState(CandidatePick.STATE_FAILED);
        }
        return requestCandidates;
    }


    /**
     * Filters the candidates and picks the best-scoring one that reaches the given price.
     */
    private CandidatePick pickBest(List<Candidate> candidates, JSONObject adSetting, int readyRate, double pFactorBigNumber, RewardUnitCache rewardUnitCache, MetricsEntry adSpaceT, String requestId, boolean hasError, int network_type) {
        // Collects the request ids, the drop lists and the result; this object is returned on
        // every path.
        CandidatePick finalCandidates = new CandidatePick();
        if (adSetting == null) {
            finalCandidates.setReason(UnityPlayerActivity.adjustValue(""));
            finalCandidates.setState(CandidatePick.STATE_FAILED);
            return finalCandidates;
        }
        if (candidates == null || candidates.size() == 0) {
            finalCandidates.setReason(UnityPlayerActivity.adjustValue(""));
            finalCandidates.setState(CandidatePick.STATE_FAILED);
            return finalCandidates;
        }
        // All candidate request ids are noted before filtering, so the report lists everything
        // that was considered, not only what survived.
        for (int i = 0; i < candidates.size(); i++) {
            Candidate temp = candidates.get(i);
            if (temp != null) {
                finalCandidates.addRequestId(temp.getRequestId());
            }
        }
        // filter installed apps
        if (candidates.size() > 0) {
            // When every candidate is installed the pick fails here, and the later steps are
            // skipped because they test for a non-empty list.
            candidates = dropInstalled(candidates, finalCandidates);
            if (candidates == null || candidates.size() == 0) {
                finalCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                finalCandidates.setState(CandidatePick.STATE_FAILED);
            }
        }
        // filter by the reward unit cache
        if (candidates.size() > 0) {
            // Only candidates that survive both filters are scored and passed to keepBest.
            candidates = dropNotReady(candidates, rewardUnitCache, finalCandidates);
            if (candidates == null || candidates.size() == 0) {
                finalCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                finalCandidates.setState(CandidatePick.STATE_FAILED);
            }
        }
        // price filtering and scoring
        List<CandidateRanking.ScoredCandidate> shds;
        if (candidates != null && candidates.size() > 0) {
            shds = new ArrayList<>();
            // Decay settings and their defaults: 0.8 per rate step of age, 0.95 per serve, an
            // inflation of 0, and a step of 1800 s.
            double recallRate1H = adSetting.optDouble(UnityPlayerActivity.adjustValue(""), 0.8);
            double recallRate = adSetting.optDouble(UnityPlayerActivity.adjustValue(""), 0.95);
            double priceInflationFactor = adSetting.optDouble(UnityPlayerActivity.adjustValue(""), 0.0d);
            int rateStep = adSetting.optInt(UnityPlayerActivity.adjustValue(""), 1800);

            double priceFinal = 0.0d;
            Candidate candidate = null;
            for (int i = 0; i < candidates.size(); i++) {
                Candidate temp = candidates.get(i);
                if (temp != null) {
                    // decay the price by age in rate steps, then by install count
                    double currentPriceShd = temp.getPrice()
                            * Math.pow(recallRate1H, (System.currentTimeMillis() - temp.getTimestamp()) / (rateStep * 1000.0));
                    // For example, a price of 2.0 with an age of 3600 s and a step of 1800 s gives
                    // 2.0 × 0.8² = 1.28; served once, that becomes 1.28 × 0.95 = 1.216.
                    currentPriceShd = Math.pow(recallRate, temp.getServedCount()) * currentPriceShd;
                    CandidateRanking.ScoredCandidate shendBidPrice = new CandidateRanking.ScoredCandidate(currentPriceShd, temp);
                    shds.add(shendBidPrice);

                    // A candidate qualifies when its score reaches the floor minus inflation and
                    // is above 0; among those, the strictly highest wins, so on a tie the earlier
                    // one stays. With a floor of 1.2 and inflation 0, the 1.216 above qualifies.
                    if (currentPriceShd >= pFactorBigNumber - priceInflationFactor && currentPriceShd > priceFinal) {
                        priceFinal = currentPriceShd;
                        candidate = temp;
                    }
                }
            }

            if (store != null) {
                // All scores, qualifying or not, go to keepBest together with the queue size.
                store.keepBest(shds, readyRate);
            }
            if (candidate != null) {
                finalCandidates.setCampaigns(candidate.getCampaigns());
                finalCandidates.setState(CandidatePick.STATE_PICKED);
            } else {
                finalCandidates.setReason(UnityPlayerActivity.adjustValue(""));
                finalCandidates.setState(CandidatePick.STATE_FAILED);
            }
        } else {
            shds = null;
        }

        // hasError only decides whether the selection is reported; pickFromCache passes true and
        // addCampaigns passes false.
        if (hasError) {
            // report the selection
            reportSelection(adSpaceT, requestId, finalCandidates, shds, adSetting, 2);
        }

        return finalCandidates;
    }


    /**
     * Drops candidates whose app is already installed.
     */
    private List<Candidate> dropInstalled(List<Candidate> candidates, CandidatePick requestCandidates) {
        // A null or empty list is returned as given; otherwise a new list is built and the input
        // is left unchanged.
        if (candidates == null || candidates.size() == 0) {
            return candidates;
        }
        List<Candidate> finalList = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            Candidate temp = candidates.get(i);
            if (temp != null) {
                CopyOnWriteArrayList<CampaignEx> camps = temp.getCampaigns();
                if (camps != null && camps.size() != 0) {
                    boolean installed = false;
                    for (int j = 0; j < camps.size(); j++) {
                        CampaignEx campaignEx = camps.get(j);
                        // One installed package among a group's campaigns drops the whole
                        // candidate and passes 2 to updateCandidate for it.
                        installed = PackageUtil.isInstalled(ControllerManager.getInstance().getContext(), campaignEx.getPackageName());
                        if (installed) {
                            requestCandidates.addInstalled(temp.getRequestId());
                            if (store != null) {
                                store.updateCandidate(temp.getUnitId(), temp.getRequestId(), 2, campaignEx.getEcppv());
                            }
                            break;
                        }
                    }
                    // A candidate with a null or empty campaign list never reaches this point and
                    // is dropped without being noted.
                    if (!installed) {
                        finalList.add(temp);
                    }
                }
            }
        }
        return finalList;
    }


    /**
     * Drops candidates that the reward unit cache rejects.
     */
    private List<Candidate> dropNotReady(List<Candidate> candidates, RewardUnitCache rewardUnitCache, CandidatePick requestCandidates) {
        if (candidates == null || candidates.size() == 0) {
            return candidates;
        }
        List<Candidate> finalList = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            Candidate temp = candidates.get(i);
            if (temp != null) {
                CopyOnWriteArrayList<CampaignEx> camps = temp.getCampaigns();
                if (camps != null && camps.size() != 0) {
                    boolean hasClickUrl = false;
                    for (int j = 0; j < camps.size(); j++) {
                        CampaignEx campaignEx = camps.get(j);
                        if (rewardUnitCache != null) {
                            // The whole group is checked on each pass, with the CMPT entry
                            // requirement taken from the current campaign; the first failing pass
                            // notes the candidate as not ready and drops it.
                            hasClickUrl = rewardUnitCache.isReady(camps, !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()));
                            if (!hasClickUrl) {
                                requestCandidates.addNotReady(temp.getRequestId());
                                if (store != null) {
                                    store.updateCandidate(temp.getUnitId(), temp.getRequestId(), 2, campaignEx.getEcppv());
                                }
                                break;
                            }
                        }
                    }
                    // A null rewardUnitCache leaves hasClickUrl false, so every candidate is
                    // dropped.
                    if (hasClickUrl) {
                        finalList.add(temp);
                    }
                }
            }
        }
        return finalList;
    }


    /**
     * Stores the requested campaigns and rescores the cached candidates.
     */
    public void addCampaigns(List<CampaignEx> campaignRequestCaches, String requestId, RewardUnitCache rewardUnitCache, String unitId) {
        try {
            // Needs a store and a non-empty request id; otherwise nothing is stored or reported.
            if (store != null && !TextUtils.isEmpty(requestId)) {
                // insert cache, replacing the original data
                long result = store.store(campaignRequestCaches, requestId);

                // The store event is reported as successful when store returned a positive value.
                store.report(CandidateRanking.STORE_EVENT, 2, campaignRequestCaches, result > 0, UnityPlayerActivity.adjustValue(""), "", -1, unitId);

                JSONObject adSetting = store.getSetting(store.getSettingKey(requestId));
                // Rescoring runs only when the request has a setting and a floor above 0.
                if (adSetting != null && store.getFloor(requestId) > 0) {
                    int readyRate = adSetting.optInt(UnityPlayerActivity.adjustValue(""), 10);
                    int size = adSetting.optInt(UnityPlayerActivity.adjustValue(""), 20);
                    List<Candidate> candidates = store.getCandidates(size, 0L);
                    // A floor of -1.0 lets every positive score qualify, and hasError set to false
                    // suppresses the report; the returned pick is discarded, so the call's effect
                    // is handing fresh scores to keepBest.
                    pickBest(candidates, adSetting, readyRate, -1.0, rewardUnitCache, new MetricsEntry(), requestId, false, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the report of a candidate selection.
     */
    public void reportSelection(MetricsEntry adSpaceT, String requestId, CandidatePick requestCandidates, List<CandidateRanking.ScoredCandidate> adShd, JSONObject adSetting, int fromTag) {
        try {
            MetricsBundle reqAd = new MetricsBundle();

            String tag;
            // fromTag values 1 to 3 each pick their own tag, and any other value uses the default;
            // both callers here pass 2.
            switch (fromTag) {
                case 1:
                    tag = UnityPlayerActivity.adjustValue("");
                    break;
                case 2:
                    tag = UnityPlayerActivity.adjustValue("");
                    break;
                case 3:
                    tag = UnityPlayerActivity.adjustValue("");
                    break;
                default:
                    tag = UnityPlayerActivity.adjustValue("");
                    break;
            }
            reqAd.put("", tag);

            String priceSuffix = UnityPlayerActivity.adjustValue("");
            if (store != null) {
                double factor = store.getFloor(requestId);
                // A negative floor is left out of the report; any other floor is sent with a
                // suffix appended and encoded by EncodeUtil.
                if (factor >= 0) {
                    reqAd.put(UnityPlayerActivity.adjustValue(""), EncodeUtil.encode(factor + priceSuffix));
                }
                // The request id is passed to a, which looks the setting up by that id.
                boolean hasClickUrl = a(requestId);
                reqAd.put(UnityPlayerActivity.adjustValue(""),
                        hasClickUrl ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));

                try {
                    JSONObject adSettingTemp = store.getSetting(store.getSettingKey(requestId));
                    if (adSettingTemp != null) {
                        reqAd.put(UnityPlayerActivity.adjustValue(""), adSettingTemp.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String kReason = UnityPlayerActivity.adjustValue("");
            if (requestCandidates != null) {
                // PICKED is sent as 1; any other state is sent as 2 together with the pick's
                // reason.
                if (requestCandidates.getState() == CandidatePick.STATE_PICKED) {
                    reqAd.put("", Integer.valueOf(1));
                } else {
                    reqAd.put("", Integer.valueOf(2));
                    reqAd.put(kReason, requestCandidates.getReason());
                }

                reqAd.put(UnityPlayerActivity.adjustValue(""), requestCandidates.getRequestIds());
                reqAd.put(UnityPlayerActivity.adjustValue(""), requestCandidates.getNotReady());
                reqAd.put(UnityPlayerActivity.adjustValue(""), requestCandidates.getCampaignCount());
                reqAd.put(UnityPlayerActivity.adjustValue(""), requestCandidates.getInstalled());
            } else {
                // A null pick is reported as failed, with a fixed reason.
                reqAd.put("", Integer.valueOf(2));
                reqAd.put(kReason, UnityPlayerActivity.adjustValue(""));
            }

            // one entry per candidate: score, installs and age
            if (adShd != null && adShd.size() > 0) {
                JSONArray report = new JSONArray();
                for (int i = 0; i < adShd.size(); i++) {
                    Candidate candidate = adShd.get(i).getCandidate();
                    if (candidate != null) {
                        JSONObject structInfo = new JSONObject();
                        // The raw stored price is reported, not the decayed score, and it is
                        // encoded like the floor.
                        structInfo.put(UnityPlayerActivity.adjustValue(""), EncodeUtil.encode(candidate.getPrice() + priceSuffix));
                        structInfo.put(UnityPlayerActivity.adjustValue(""), candidate.getServedCount());
                        // The age in milliseconds at report time.
                        structInfo.put(UnityPlayerActivity.adjustValue(""), System.currentTimeMillis() - candidate.getTimestamp());
                        report.put(structInfo);
                    }
                }
                reqAd.put(UnityPlayerActivity.adjustValue(""), report.toString());
            }

            String module = UnityPlayerActivity.adjustValue("");
            if (adSpaceT != null) {
                // Without adSpaceT the bundle is built but not attached to anything.
                adSpaceT.add(module, reqAd);
                // The winning pick's campaigns are also set on the entry.
                if (requestCandidates != null && requestCandidates.getCampaigns() != null) {
                    adSpaceT.setCampaigns(requestCandidates.getCampaigns());
                }
            }

            // The report is sent even when adSpaceT is null; exceptions while building it are
            // printed and swallowed.
            MetricsManager.getInstance().report(module, adSpaceT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a flag from the unit's ad settings.
     */
    public boolean a(String unitId) {
        boolean hasClickUrl = false;
        try {
            if (store != null) {
                JSONObject adSetting = store.getSetting(store.getSettingKey(unitId));
                if (adSetting != null) {
                    // True only when the setting's int flag equals 1; a missing store, a missing
                    // setting, an absent key or an exception all give false.
                    return adSetting.optInt(UnityPlayerActivity.adjustValue(""), 0) == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasClickUrl;
    }

    /**
     * Forwards to store.updateCandidate and does nothing without a store; the filters above call
     * the same method with 2 when they drop a candidate.
     */
    public void a(String s, String requestId, int i, String ecppv) {
        if (store != null) {
            store.updateCandidate(s, requestId, i, ecppv);
        }
    }
}
