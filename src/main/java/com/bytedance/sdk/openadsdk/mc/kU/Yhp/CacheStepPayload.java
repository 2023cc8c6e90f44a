/*
 * Thin setters that pass values on to CounterPayload's fields. Here Kjv(long) sets the start and
 * Yhp(long) the end time, the reverse of CacheResultPayload.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.CounterPayload;

/** Payload of a cache step: start, duration, code, status (mc.stats.CounterPayload). */
public class CacheStepPayload extends CounterPayload implements VideoEventPayload {
    public void Kjv(long start) {
        setStartTime(start);
    }

    public void Yhp(long duration) {
        setEndTime(duration);
    }

    public void Kjv(int code) {
        setCode(code);
    }

    public void Yhp(int status) {
        setStatus(status);
    }
}
