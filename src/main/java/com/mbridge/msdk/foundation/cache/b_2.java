package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

/** A stored ad response that a later request may serve again: its campaigns, price, unit, request, times served, time stored. */
public class b_2 {
    private final CopyOnWriteArrayList<CampaignEx> campaigns;
    private final double price;
    private final String unitId;
    private final String requestId;
    private final long timestamp;
    int count;

    b_2(CopyOnWriteArrayList<CampaignEx> campaigns, double price, String unitId, String requestId, long timestamp) {
        this.campaigns = campaigns;
        this.price = price;
        this.unitId = unitId;
        this.requestId = requestId;
        this.timestamp = timestamp;
    }

    public CopyOnWriteArrayList<CampaignEx> a() {
        return campaigns;
    }

    public double b() {
        return price;
    }

    public String d() {
        return unitId;
    }

    public String e() {
        return requestId;
    }

    public int f() {
        return count;
    }

    public long h() {
        return timestamp;
    }
}
