/*
 * Passes start, end time and status on to TimingPayload. Here Yhp(long) sets the start, and the
 * argument type decides between Kjv(long) and Kjv(int).
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.TimingPayload;

/** Payload of a session end: start, duration, status (mc.stats.TimingPayload). */
public class SessionEndPayload extends TimingPayload implements VideoEventPayload {
    public void Yhp(long start) {
        setStartTime(start);
    }

    public void Kjv(long duration) {
        setEndTime(duration);
    }

    public void Kjv(int status) {
        setStatus(status);
    }
}
