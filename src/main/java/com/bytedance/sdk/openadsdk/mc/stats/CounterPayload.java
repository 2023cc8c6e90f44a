/*
 * Holds a start time, end time, code and status, all set through plain setters, and copies the
 * four into a JSON object that the caller supplies when write is called. Whatever values are set
 * last before write are the ones emitted.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class CounterPayload implements PayloadWriter {

    /**
     * These fields are public and can be changed without the setters; status starts at 0 and the
     * others start at Java's zero defaults.
     */
    public int status = 0;
    public int code;
    public long startTime;
    public long endTime;

    public void setCode(int code) {
        this.code = code;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        // A failed put is logged with its message and swallowed, so any keys already written stay
        // in the object.
        try {
            json.put(UnityPlayerActivity.adjustValue(""), startTime);
            json.put(UnityPlayerActivity.adjustValue(""), endTime);
            json.put(UnityPlayerActivity.adjustValue(""), code);
            json.put(UnityPlayerActivity.adjustValue(""), status);
        } catch (Throwable e) {
            Logger.log(
                    UnityPlayerActivity.adjustValue(""),
                    e.getMessage()
            );
        }
    }
}
