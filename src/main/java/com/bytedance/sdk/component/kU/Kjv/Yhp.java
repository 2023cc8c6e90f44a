/*
 * Produces a cache-key generator that hashes request fields into keys and memoizes each hash per
 * raw key. Image keys mix URL, size, config and type; data keys use the URL alone.
 */
package com.bytedance.sdk.component.kU.Kjv;

import com.bytedance.sdk.component.kU.CacheKeyRequest;
import com.bytedance.sdk.component.kU.CacheKeyGenerator;
import com.bytedance.sdk.component.utils.HashUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.util.WeakHashMap;

public class Yhp {
    public static CacheKeyGenerator Kjv() {
        return new CacheKeyGenerator() {
            // Remembers the hashed form of each raw key.
            private WeakHashMap<String, String> hashedKeys = new WeakHashMap();

            private String hashedKey(String rawKey) {
                // Hashes only on a miss; the weak map may drop entries whose raw string is no
                // longer referenced, which only forces a recompute.
                String derived = this.hashedKeys.get(rawKey);
                if (derived == null) {
                    derived = HashUtils.hash(rawKey);
                    this.hashedKeys.put(rawKey, derived);
                }

                return derived;
            }

            @Override
            public String imageKey(CacheKeyRequest request) {
                // Changing any single field changes the raw string before hashing.
                return this.hashedKey(request.getUrl() + UnityPlayerActivity.adjustValue("") + request.getWidth() + UnityPlayerActivity.adjustValue("") + request.getHeight() + UnityPlayerActivity.adjustValue("") + request.getConfig() + UnityPlayerActivity.adjustValue("") + request.getType());
            }

            @Override
            public String dataKey(CacheKeyRequest request) {
                // Width and height are ignored, so every size of one URL shares a data key.
                return this.hashedKey(request.getUrl());
            }
        };
    }
}
