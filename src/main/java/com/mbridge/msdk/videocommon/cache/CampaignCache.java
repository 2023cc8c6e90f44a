/*
 * Holds one shared store of campaign lists, keyed by the unit id joined with the type. For
 * example, unit "u1" with type 2 is stored under "u1_2". Saving replaces any earlier list for that
 * key.
 */
package com.mbridge.msdk.videocommon.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The campaigns loaded for each video unit, kept by type (1 plain, 2 bid). */
public class CampaignCache {
    private static final CampaignCache instance = new CampaignCache();
    private final Map<String, CopyOnWriteArrayList<CampaignEx>> campaigns = new ConcurrentHashMap<>();

    public static CampaignCache getInstance() {
        return instance;
    }

    public void saveCampaigns(String unitId, int type, List<CampaignEx> list) {
        // The list is copied into a copy-on-write list, so later changes to the caller's list do
        // not show here. A null list throws.
        campaigns.put(unitId + "_" + type, new CopyOnWriteArrayList<>(list));
    }

    public CopyOnWriteArrayList<CampaignEx> getCampaigns(String unitId, int type) {
        // Returns null when nothing was saved for that pair; otherwise it returns the stored list
        // itself, not a copy.
        return campaigns.get(unitId + "_" + type);
    }
}
