/*
 * A fluent builder for LogStats: set the type and slot type, then call build with the event text.
 * Values left unset stay null and 0. It shares LogStats' package so it can reach the
 * package-private constructor.
 */
package com.bytedance.sdk.openadsdk.hMq.Kjv;

/** Builds a log-stats record. */
public class LogStatsBuilder {
    private String type;
    private int slotType;

    public static LogStatsBuilder builder() {
        return new LogStatsBuilder();
    }

    public LogStatsBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public LogStatsBuilder setSlotType(int slotType) {
        this.slotType = slotType;
        return this;
    }

    public LogStats build(String event) {
        return new LogStats(type, slotType, event);
    }
}
