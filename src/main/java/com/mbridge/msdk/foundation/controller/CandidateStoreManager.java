/*
 * Hands out one CandidateStore per unit id, and keeps a store only when settings were given.
 */
package com.mbridge.msdk.foundation.controller;

import com.mbridge.msdk.foundation.cache.CandidateStore;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The candidate stores of the units: one per unit, kept once the unit's settings name its candidate rules. */
public class CandidateStoreManager {
    private static final CandidateStoreManager INSTANCE = new CandidateStoreManager();
    private final Map<String, CandidateStore> stores = new ConcurrentHashMap<>();

    public static CandidateStoreManager getInstance() {
        return INSTANCE;
    }

    public CandidateStore getStore(String unitId, JSONObject config) {
        CandidateStore store = stores.get(unitId);
        if (store == null) {
            store = new CandidateStore(unitId, config);
            // A store made without settings is not kept, so each such call gets a new store whose
            // picks fail. Once a unit's store is kept, it is returned as is, and later settings
            // are ignored.
            if (config != null) {
                stores.put(unitId, store);
            }
        }
        return store;
    }
}
