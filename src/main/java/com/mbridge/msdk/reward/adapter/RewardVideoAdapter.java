/*
 * Holds two lists per unit: pending, read by loadLocalCache, and campaignList, the list in use.
 * isReady checks pending first and falls back to campaignList only when nothing is pending.
 * selectLocalCache promotes pending to the list in use, and resetLocalCache discards it. All
 * readiness checks go through one RewardUnitCache for the same unit.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.cache.CampaignCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reward unit's campaigns: a list read from the local cache (bid or not) waits as pending until it is
 * selected, and is ready once the unit cache holds its videos.
 */
public class RewardVideoAdapter {
    private final String unitId;
    private final RewardUnitCache unitCache;
    /**
     * Starts empty, so isReady is false until a list has been selected.
     */
    private CopyOnWriteArrayList<CampaignEx> campaignList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CampaignEx> pending;

    public RewardVideoAdapter(String unitId) {
        this.unitId = unitId;
        this.unitCache = new RewardUnitCache(unitId);
    }

    public boolean loadLocalCache(boolean bid) {
        // Bid loads read cache type 2 and other loads type 1; the result replaces any earlier
        // pending list, even when it is null.
        pending = CampaignCache.getInstance().getCampaigns(unitId, bid ? 2 : 1);
        return pending != null && !pending.isEmpty();
    }

    public boolean isReady() {
        return unitCache.isReady(pending != null ? pending : campaignList, false);
    }

    public void selectLocalCache(boolean bid) {
        if (pending != null) {
            // With nothing pending, the current list stays in use.
            campaignList = pending;
            pending = null;
        }
    }

    public void resetLocalCache(boolean bid) {
        pending = null;
    }

    public List<CampaignEx> getCampaignList() {
        // Returns a copy, so callers cannot change the list in use.
        return new ArrayList<>(campaignList);
    }

    public List<CampaignEx> getDefaultCampaignList() {
        CopyOnWriteArrayList<CampaignEx> list = CampaignCache.getInstance().getCampaigns(unitId, 1);
        // Always reads type 1, and returns an empty list rather than null when the cache has none.
        return list != null ? new ArrayList<>(list) : new ArrayList<CampaignEx>();
    }

    public boolean isCampaignReady(CopyOnWriteArrayList<CampaignEx> campaigns, boolean cmptEntry, int nscpt) {
        return unitCache.isReady(campaigns, cmptEntry);
    }
}
