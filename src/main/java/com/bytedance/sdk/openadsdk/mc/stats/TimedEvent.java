/*
 * Copies an interval, a repeat count and a phase from a download configuration object once, at
 * construction. A timestamp and a duration then come in through setters, and write puts all five
 * into a JSON object that the caller supplies.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class TimedEvent implements PayloadWriter {

    private final int repeatCount;
    private final int intervalSec;
    private final String phase;
    private long timestamp;
    private long duration;

    /**
     * The configuration must be non-null because its getters are called directly; the fields are
     * final, so later changes to the configuration do not reach this object.
     */
    public TimedEvent(com.bykv.vk.openvk.base.media.model.download.DownloadInfo cfg) {
        this.intervalSec = cfg.getIntervalSec();
        this.repeatCount = cfg.getRepeatCount();
        this.phase = cfg.getPhase();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        // The timestamp and duration are written as 0 if their setters were never called, and a
        // null phase makes put drop that key rather than fail.
        try {
            json.put(UnityPlayerActivity.adjustValue(""), timestamp);
            json.put(UnityPlayerActivity.adjustValue(""), duration);
            json.put(UnityPlayerActivity.adjustValue(""), intervalSec);
            json.put(UnityPlayerActivity.adjustValue(""), repeatCount);
            json.put(UnityPlayerActivity.adjustValue(""), phase);
        } catch (Throwable e) {
            Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
