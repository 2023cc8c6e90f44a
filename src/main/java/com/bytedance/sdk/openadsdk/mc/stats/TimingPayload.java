/*
 * Records a start time, an end time and a status, and writes those three into a JSON object that
 * the caller supplies; unlike the four-field payloads, it carries no code.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class TimingPayload implements PayloadWriter {

    private long startTime;
    private long endTime;
    /**
     * Status starts at 0, so a record written without setStatus still carries a value.
     */
    private int status = 0;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        // Errors from put are logged with their message and not rethrown, so write never throws to
        // its caller.
        try {
            json.put(UnityPlayerActivity.adjustValue(""), startTime);
            json.put(UnityPlayerActivity.adjustValue(""), endTime);
            json.put(UnityPlayerActivity.adjustValue(""), status);
        } catch (Throwable e) {
            Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
