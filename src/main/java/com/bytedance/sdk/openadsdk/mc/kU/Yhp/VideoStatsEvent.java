/*
 * Pairs one typed VideoEventPayload with the QWA ad, a tag and an extras JSONObject. Everything
 * but a boolean flag is fixed at construction, and the flag starts as false.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.core.model.QWA;
import org.json.JSONObject;

/** One video stats event: the ad, its tag, the extras and the payload. */
public class VideoStatsEvent<T extends VideoEventPayload> {
    private final QWA ad;
    private final String tag;
    private final JSONObject extras;
    private final T payload;
    private boolean flag;

    public VideoStatsEvent(QWA ad, String tag, JSONObject extras, T payload) {
        this.ad = ad;
        this.tag = tag;
        // A null extras becomes a fresh empty object, so getExtras never returns null and callers
        // can put into it directly.
        this.extras = extras != null ? extras : new JSONObject();
        this.payload = payload;
    }

    public void Kjv(boolean flag) {
        this.flag = flag;
    }

    public boolean kU() {
        return flag;
    }

    public String getTag() {
        return tag;
    }

    public QWA getAd() {
        return ad;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public T getPayload() {
        return payload;
    }
}
