/*
 * Receives a video event's payload JSON just before it is turned into a string, so any change made
 * in Kjv ends up in the sent data.
 */
package com.bytedance.sdk.openadsdk.mc;

import org.json.JSONObject;

/** Gets the payload of a video event when it is sent. */
public interface VideoPayloadCallback {
    void Kjv(JSONObject payload);
}
