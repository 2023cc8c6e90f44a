/*
 * Extends AdInteractionData with more getters, each reading the same ad JSON on every call.
 */
package com.bytedance.sdk.openadsdk.core.model;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoInfo;

/** The ad model with the accessors the video cache, the stats and the JS bridge call. */
public class QWA extends AdInteractionData {
    public QWA(AdData data) {
        super(data);
    }

    /** Cache kind of the ad's video. */
    public int PPo() {
        return json.optInt("cache_type");
    }

    public VideoInfo Pz() {
        // Same as getVideoInfo: a new wrapper on each call, or null when there is no video object.
        return getVideoInfo();
    }

    /** Request id of the ad. */
    public String Mhv() {
        return json.optString("req_id");
    }

    /** Slot type of the ad. */
    public int Fig() {
        return json.optInt("slot_type");
    }

    /** Most videos the page may play; -1: no cap. */
    public int RkT() {
        // An absent key gives -1 here, where most getters default to 0.
        return json.optInt("play_limit", -1);
    }

    /** Share of the view (percent) that must be on screen to count as viewable. */
    public int fqq() {
        return json.optInt("viewable_percent", 50);
    }
}
