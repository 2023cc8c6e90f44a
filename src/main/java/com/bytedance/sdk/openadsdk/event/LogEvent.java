/*
 * Serves only as a holder for ExtraJsonProvider, whose getExtraJson builds an event's extra JSON
 * when the reporter asks for it.
 */
package com.bytedance.sdk.openadsdk.event;

import org.json.JSONObject;

/** A logged ad event. */
public class LogEvent {
    /** Makes the extra JSON of an event when it is sent. */
    public interface ExtraJsonProvider {
        JSONObject getExtraJson();
    }
}
