/*
 * Passes start, end time and status on to the inherited TimingPayload fields. Kjv(5), with an int,
 * sets the status, and Kjv(5L) sets the start.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.TimingPayload;

/** Payload of a download step: start, duration, bytes (mc.stats.TimingPayload). */
public class DownloadPayload extends TimingPayload implements VideoEventPayload {
    public void Kjv(long start) {
        setStartTime(start);
    }

    public void Yhp(long duration) {
        setEndTime(duration);
    }

    public void Kjv(int status) {
        setStatus(status);
    }
}
