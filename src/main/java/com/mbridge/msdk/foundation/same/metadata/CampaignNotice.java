/*
 * An immutable pair of a campaign id and a notice request id, both fixed at construction.
 */
package com.mbridge.msdk.foundation.same.metadata;

/** A campaign id with the request id it came with. */
public class CampaignNotice {
    private final String campaignId;
    private final String requestIdNotice;

    public CampaignNotice(String campaignId, String requestIdNotice) {
        this.campaignId = campaignId;
        this.requestIdNotice = requestIdNotice;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRequestIdNotice() {
        return requestIdNotice;
    }
}
