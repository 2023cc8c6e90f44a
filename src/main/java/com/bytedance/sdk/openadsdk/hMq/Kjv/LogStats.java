/*
 * An immutable, package-private record of type, slot type and event text, created through
 * LogStatsBuilder. toString renders it as a JSON object with the keys type, slot_type and event.
 */
package com.bytedance.sdk.openadsdk.hMq.Kjv;

import org.json.JSONObject;

/** A log-stats record: its type, the ad slot type and the event JSON. */
public class LogStats {
    final String type;
    final int slotType;
    final String event;

    LogStats(String type, int slotType, String event) {
        this.type = type;
        this.slotType = slotType;
        this.event = event;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the object keeps whatever was put before it. A null
        // type or event leaves its key out, because JSONObject.put with null removes the key.
        try {
            json.put("type", type);
            json.put("slot_type", slotType);
            json.put("event", event);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
