/*
 * Two setters pass the start and end offsets of a read on to the inherited RangePayload fields.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.RangePayload;

/** Payload of a read range (mc.stats.RangePayload). */
public class ReadRangePayload extends RangePayload implements VideoEventPayload {
    public void Kjv(long from) {
        setFromOffset(from);
    }

    public void Yhp(long to) {
        setToOffset(to);
    }
}
