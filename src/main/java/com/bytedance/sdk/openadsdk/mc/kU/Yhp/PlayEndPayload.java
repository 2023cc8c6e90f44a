/*
 * Holds three play-end values, set one by one, and writes them under fixed JSON keys; a value
 * never set is written as 0.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import org.json.JSONObject;

/** Payload of a play end: whether the video came from the cache, cached bytes, session length. */
public class PlayEndPayload implements VideoEventPayload {
    private int fromCache;
    private long cachedSize;
    private long duration;

    public void Kjv(int fromCache) {
        this.fromCache = fromCache;
    }

    public void Yhp(long cachedSize) {
        this.cachedSize = cachedSize;
    }

    public void Kjv(long duration) {
        this.duration = duration;
    }

    @Override
    public void write(JSONObject json) {
        // A put that throws is swallowed, so keys written before it stay and the ones after it are
        // skipped.
        try {
            json.put("from_cache", fromCache);
            json.put("cached_size", cachedSize);
            json.put("duration", duration);
        } catch (Exception ignored) {
        }
    }
}
