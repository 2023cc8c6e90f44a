/*
 * Kjv sets the window's begin and Yhp its end on the inherited WindowPayload; neither checks that
 * begin comes before end.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.WindowPayload;

/** Payload of a time window (mc.stats.WindowPayload). */
public class TimeWindowPayload extends WindowPayload implements VideoEventPayload {
    public void Kjv(long begin) {
        setWindowBegin(begin);
    }

    public void Yhp(long end) {
        setWindowEnd(end);
    }
}
