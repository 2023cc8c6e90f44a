/*
 * Exposes the ads, request id and local request id that BaseCampaignUnit parses; getAds hands back
 * the live list.
 */
package com.mbridge.msdk.foundation.entity;

import java.util.List;

/** A parsed ad reply. */
public class CampaignUnit extends BaseCampaignUnit {
    public List<CampaignEx> getAds() {
        return ads;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLocalRequestId() {
        return localRequestId;
    }
}
