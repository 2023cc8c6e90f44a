/*
 * Carries one campaign event report: its id and event type, its retry fields, and the campaign,
 * network, session and app it concerns. Fields start at 0, null or an empty id and are filled
 * through setters, except the three that the second constructor takes. createTime is stamped when
 * the object is built, while reportTime is set separately.
 */
package com.mbridge.msdk.foundation.entity;

/** One report of a campaign event, with its retry bookkeeping. */
public class ReportEntity {
    private String reportId = "";
    private int eventType;
    /**
     * retryCount and state have no setter here, so they stay 0 for every object of this class.
     */
    private int retryCount;
    private long createTime = System.currentTimeMillis();
    private int maxCount;
    private int state;
    private int networkType;
    private String networkName;
    private String campaignKey;
    private String campaignId;
    private int campaignType;
    private int campaignStatus;
    private int campaignCount;
    private String sessionId;
    private long reportTime;
    private String appId;
    private String requestId;

    /**
     * Leaves reportId empty and eventType and maxCount at 0.
     */
    public ReportEntity() {
    }

    /**
     * These three values cannot be changed later, since they have no setters.
     */
    public ReportEntity(String reportId, int eventType, int maxCount) {
        this.reportId = reportId;
        this.eventType = eventType;
        this.maxCount = maxCount;
    }

    public String getReportId() { return reportId; }
    public int getEventType() { return eventType; }
    public int getRetryCount() { return retryCount; }
    public long getCreateTime() { return createTime; }
    public int getMaxCount() { return maxCount; }
    public int getState() { return state; }
    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public void setNetworkName(String networkName) { this.networkName = networkName; }
    public String getCampaignKey() { return campaignKey; }
    public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public int getCampaignType() { return campaignType; }
    public void setCampaignType(int campaignType) { this.campaignType = campaignType; }
    public int getCampaignStatus() { return campaignStatus; }
    public void setCampaignStatus(int campaignStatus) { this.campaignStatus = campaignStatus; }
    public int getCampaignCount() { return campaignCount; }
    public void setCampaignCount(int campaignCount) { this.campaignCount = campaignCount; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public long getReportTime() { return reportTime; }
    /**
     * Unlike createTime, reportTime stays 0 until it is set.
     */
    public void setReportTime(long reportTime) { this.reportTime = reportTime; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
}
