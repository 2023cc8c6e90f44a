/*
 * Carries a start time, end time, code and status in private fields and writes them, in that
 * order, into a JSON object that the caller supplies. The setters may be called in any order and
 * more than once; the last value set before write wins.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MetricsPayload implements PayloadWriter {

    private int code;
    private int status;
    private long startTime;
    private long endTime;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void write(JSONObject json) {
        // A null target is skipped silently, with nothing logged.
        if (json == null) {
            return;
        }
        try {
            json.put(UnityPlayerActivity.adjustValue(""), startTime);
            json.put(UnityPlayerActivity.adjustValue(""), endTime);
            json.put(UnityPlayerActivity.adjustValue(""), code);
            json.put(UnityPlayerActivity.adjustValue(""), status);
        } catch (Throwable e) {
            Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
