/*
 * Holds the raw ad JSON object that the model classes read from.
 */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** The ad as the server sends it: its JSON, handed between processes and screens. */
public class AdData {
    private final JSONObject json;

    public AdData(JSONObject json) {
        // A null JSON becomes an empty object, so toJson never returns null; fromJson returns null
        // instead.
        this.json = json != null ? json : new JSONObject();
    }

    public static AdData fromJson(JSONObject json) {
        return json == null ? null : new AdData(json);
    }

    public JSONObject toJson() {
        return json;
    }
}
