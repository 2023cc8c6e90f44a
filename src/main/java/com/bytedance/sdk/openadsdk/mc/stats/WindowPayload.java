/*
 * Keeps the begin and end of a window as two longs and writes both into a JSON object that the
 * caller supplies; either value may be set alone, and an unset one is written as 0.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class WindowPayload implements PayloadWriter {

    private long windowBegin;
    private long windowEnd;

    public void setWindowEnd(long windowEnd) {
        this.windowEnd = windowEnd;
    }

    public void setWindowBegin(long windowBegin) {
        this.windowBegin = windowBegin;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        // A failed put is logged and swallowed, so a partly filled object can remain.
        try {
            json.put(UnityPlayerActivity.adjustValue(""), windowBegin);
            json.put(UnityPlayerActivity.adjustValue(""), windowEnd);
        } catch (Throwable e) {
            Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
