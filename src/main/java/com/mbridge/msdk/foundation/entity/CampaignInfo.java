/*
 * Holds the campaign ids and the material id of one shown material, plus its first, second and
 * last impression times in ms.
 */
package com.mbridge.msdk.foundation.entity;

import java.util.List;

/** Which campaigns showed a material, and when it was shown. */
public class CampaignInfo {
    /**
     * Stored as given, not copied, so the caller's list and this one are the same object.
     */
    private List<String> campaignIds;
    private String materialId;
    private long firstImpTime;
    private long secondImpTime;
    private long lastImpTime;

    public List<String> getCampaignIds() { return campaignIds; }
    public void setCampaignIds(List<String> campaignIds) { this.campaignIds = campaignIds; }
    public String getMaterialId() { return materialId; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public void setFirstImpTime(long t) { this.firstImpTime = t; }
    public void setSecondImpTime(long t) { this.secondImpTime = t; }
    public void setLastImpTime(long t) { this.lastImpTime = t; }
}
