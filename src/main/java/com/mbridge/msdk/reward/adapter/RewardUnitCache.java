/*
 * Checks a campaign list against UnitCacheManager for the one unit id fixed at construction,
 * stopping at the first campaign that fails.
 */
package com.mbridge.msdk.reward.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;

import java.util.concurrent.CopyOnWriteArrayList;

/** The reward unit's cache check: a campaign list is ready when the videos of all its campaigns are downloaded. */
public class RewardUnitCache {
    private final String unitId;

    public RewardUnitCache(String unitId) {
        this.unitId = unitId;
    }

    public boolean isReady(CopyOnWriteArrayList<CampaignEx> campaigns, boolean cmptEntry) {
        // A null or empty list counts as not ready, so an empty group can never pass.
        if (campaigns == null || campaigns.isEmpty()) {
            return false;
        }
        for (CampaignEx campaign : campaigns) {
            // With cmptEntry set, a campaign without a CMPT entry URL fails the whole list before
            // its cache is checked.
            if (cmptEntry && TextUtils.isEmpty(campaign.getCMPTEntryUrl())) {
                return false;
            }
            if (!UnitCacheManager.getInstance().isReady(unitId, campaign)) {
                return false;
            }
        }
        return true;
    }
}
