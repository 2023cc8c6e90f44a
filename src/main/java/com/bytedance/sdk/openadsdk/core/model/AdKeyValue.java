/*
 * Read-only view of one key/value JSON object of an ad.
 */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** One key/value pair of an ad (a filter word or an extra parameter). */
public class AdKeyValue {
    private final JSONObject json;

    public AdKeyValue(JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        // Key and value give null when absent; type gives 0 and type name gives an empty string.
        return json.optString("key", null);
    }

    public String getValue() {
        return json.optString("value", null);
    }

    public int getType() {
        return json.optInt("type");
    }

    public String getTypeName() {
        return json.optString("type_name");
    }
}
