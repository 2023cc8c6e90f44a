/*
 * Holds one list of campaigns for an interstitial response; the list is stored as given, with no
 * copying or null check.
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

/** One frame of an interstitial response: a group of campaigns shown together. */
public class Frame {
    private List<CampaignEx> campaigns;

    public List<CampaignEx> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<CampaignEx> campaigns) {
        this.campaigns = campaigns;
    }
}
