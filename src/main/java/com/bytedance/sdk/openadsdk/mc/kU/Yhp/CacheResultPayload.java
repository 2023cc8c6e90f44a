/*
 * Thin setters that pass each value on to the inherited MetricsPayload field of the same role.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.MetricsPayload;

/** Payload of a cache result: start, duration, code, status (mc.stats.MetricsPayload). */
public class CacheResultPayload extends MetricsPayload implements VideoEventPayload {
    public void Yhp(long start) {
        setStartTime(start);
    }

    public void Kjv(long duration) {
        setEndTime(duration);
    }

    /**
     * The argument type picks the overload: Kjv(3) sets the code, while Kjv(3L) sets the end time.
     */
    public void Kjv(int code) {
        setCode(code);
    }

    public void Yhp(int status) {
        setStatus(status);
    }
}
