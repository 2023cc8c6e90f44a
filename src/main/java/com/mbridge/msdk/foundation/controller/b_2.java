package com.mbridge.msdk.foundation.controller;

import com.mbridge.msdk.foundation.cache.d_2;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The candidate stores of the units: one per unit, kept once the unit's settings name its candidate rules. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Map<String, d_2> stores = new ConcurrentHashMap<>();

    public static b_2 a() {
        return INSTANCE;
    }

    public d_2 b(String unitId, JSONObject config) {
        d_2 store = stores.get(unitId);
        if (store == null) {
            store = new d_2(unitId, config);
            if (config != null) {
                stores.put(unitId, store);
            }
        }
        return store;
    }
}
