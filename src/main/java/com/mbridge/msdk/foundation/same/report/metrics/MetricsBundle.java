/*
 * Collects key-value pairs in one JSONObject through chained put calls. toJson returns that same
 * object, so later puts still show in it.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

import org.json.JSONObject;

/** Named values of one metrics report. */
public class MetricsBundle {
    private final JSONObject values = new JSONObject();

    public MetricsBundle put(String key, Object value) {
        // A failing put is ignored so chains never break; a null value removes the key, as
        // JSONObject.put does.
        try {
            values.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public JSONObject toJson() {
        return values;
    }
}
