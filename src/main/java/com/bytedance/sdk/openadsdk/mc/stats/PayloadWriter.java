/*
 * One method that puts the payload's fields into the given event JSON.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import org.json.JSONObject;

/** A stats payload that writes its fields into an event's JSON. */
public interface PayloadWriter {
    void write(JSONObject json);
}
