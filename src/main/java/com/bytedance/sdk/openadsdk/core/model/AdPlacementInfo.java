/*
 * Read-only view of an ad's placement JSON.
 */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** Where the ad is placed: its placement JSON, or the key/value to look it up by. */
public class AdPlacementInfo {
    private final JSONObject json;

    public AdPlacementInfo(JSONObject json) {
        this.json = json;
    }

    public String getJson() {
        JSONObject placement = json.optJSONObject("json");
        // An object under "json" is serialized, a string is returned as is, and an absent key
        // gives null; for example, {"json":{"a":1}} gives "{\"a\":1}".
        return placement != null ? placement.toString() : json.optString("json", null);
    }

    public String getKey() {
        return json.optString("key");
    }

    public String getValue() {
        return json.optString("value");
    }
}
