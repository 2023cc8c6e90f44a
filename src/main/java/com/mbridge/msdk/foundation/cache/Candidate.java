/*
 * Keeps one stored ad response. CandidateStore creates it and raises count each time recordPick
 * matches its campaign list.
 */
package com.mbridge.msdk.foundation.cache;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.concurrent.CopyOnWriteArrayList;

/** A stored ad response that a later request may serve again: its campaigns, price, unit, request, times served, time stored. */
public class Candidate {
    private final CopyOnWriteArrayList<CampaignEx> campaigns;
    private final double price;
    private final String unitId;
    private final String requestId;
    private final long timestamp;
    /**
     * Package-private so that CandidateStore can increment it; the increment is not synchronized.
     */
    int count;

    Candidate(CopyOnWriteArrayList<CampaignEx> campaigns, double price, String unitId, String requestId, long timestamp) {
        this.campaigns = campaigns;
        this.price = price;
        this.unitId = unitId;
        this.requestId = requestId;
        this.timestamp = timestamp;
    }

    /**
     * recordPick compares this list by identity, so a pick is counted only if it hands back this
     * very instance.
     */
    public CopyOnWriteArrayList<CampaignEx> getCampaigns() {
        return campaigns;
    }

    public double getPrice() {
        return price;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getServedCount() {
        return count;
    }

    /**
     * Wall-clock milliseconds at storing, which getCandidates compares with its since bound.
     */
    public long getTimestamp() {
        return timestamp;
    }
}
