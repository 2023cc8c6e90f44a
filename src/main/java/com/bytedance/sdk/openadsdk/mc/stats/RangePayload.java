/*
 * Stores two long offsets through setters and writes both into a JSON object that the caller
 * supplies; an offset that was never set is written as 0.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class RangePayload implements PayloadWriter {

    private long fromOffset;
    private long toOffset;

    public void setToOffset(long toOffset) {
        this.toOffset = toOffset;
    }

    public void setFromOffset(long fromOffset) {
        this.fromOffset = fromOffset;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        // A failed put is logged and swallowed; if the second put fails, the first key stays in
        // the object.
        try {
            json.put(UnityPlayerActivity.adjustValue(""), fromOffset);
            json.put(UnityPlayerActivity.adjustValue(""), toOffset);
        } catch (Throwable e) {
            Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
