package com.bytedance.sdk.openadsdk.hMq.Kjv;

/** Builds a log-stats record. */
public class mc {
    private String type;
    private int slotType;

    public static mc Yhp() {
        return new mc();
    }

    public mc Kjv(String type) {
        this.type = type;
        return this;
    }

    public mc Kjv(int slotType) {
        this.slotType = slotType;
        return this;
    }

    public GNk Yhp(String event) {
        return new GNk(type, slotType, event);
    }
}
