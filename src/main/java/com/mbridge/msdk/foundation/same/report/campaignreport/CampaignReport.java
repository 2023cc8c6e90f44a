/*
 * Wraps a ReportEntity to send one campaign report event through the metrics event reporter. The
 * constructor stamps the entity with the current network type and name, read from the controller's
 * context. The setters then adjust campaign fields on the same entity, and reportCampaign
 * serialises it. Setters and reporting do nothing when the entity is null, and values set after a
 * reportCampaign call are not part of that call's event.
 */
package com.mbridge.msdk.foundation.same.report.campaignreport;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.entity.ReportEntity;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.tracker.TrackEvent;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class CampaignReport {
    protected Context context;
    protected ReportEntity reportEntity;

    public CampaignReport(ReportEntity reportEntity) {
        this.reportEntity = reportEntity;
        // The context comes from the global ControllerManager, not from the caller; if it is null,
        // the network fields stay unset.
        this.context = ControllerManager.getInstance().getContext();
        if (!(this.reportEntity == null || this.context == null)) {
            // The name is derived from this same type value, so both fields describe one network
            // reading taken at construction time.
            int networkType = DeviceUtil.getNetworkType(this.context);
            this.reportEntity.setNetworkType(networkType);
            this.reportEntity.setNetworkName(DeviceUtil.getNetworkName(this.context, networkType));
        }
    }

    public void reportCampaign() {
        if (this.reportEntity != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Seven fields are always written; an object getter that returns null leaves its
                // key out, since JSONObject.put with a null value removes the key.
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getCampaignKey());
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getCampaignId());
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getCampaignType());
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getCampaignStatus());
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getCampaignCount());
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getSessionId());
                jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getReportTime());
                // App id and request id are added only when this authority check passes; otherwise
                // the report is sent without them.
                if (AuthorityController.getInstance()
                        .hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                    jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getAppId());
                    jsonObject.put(UnityPlayerActivity.adjustValue(""), this.reportEntity.getRequestId());
                }
                TrackEvent trackEvent = new TrackEvent(UnityPlayerActivity.adjustValue(""));
                // Type and event code are both fixed at 0 for every campaign report.
                trackEvent.setType(0);
                trackEvent.setEventCode(0);
                trackEvent.setData(jsonObject);
                // The report URL is fetched on each call rather than stored in this object.
                trackEvent.setReportUrl(ReportHelper.getReportUrl());
                // Any failure while building or sending, including JSON errors, is silently
                // dropped, so callers get no sign that the event was not sent.
                MetricsManager.getInstance().getEventReporter().report(trackEvent);
            } catch (Throwable ignored) {
            }
        }
    }

    public void setCampaignStatus(int status) {
        ReportEntity reportEntity = this.reportEntity;
        if (reportEntity != null) {
            reportEntity.setCampaignStatus(status);
        }
    }

    public void setCampaignKey(String str) {
        // Unlike the other setters, this one ignores a null or empty key and keeps the previous
        // one.
        if (this.reportEntity != null && !TextUtils.isEmpty(str)) {
            this.reportEntity.setCampaignKey(str);
        }
    }

    public void setCampaignCount(int count) {
        ReportEntity reportEntity = this.reportEntity;
        if (reportEntity != null) {
            reportEntity.setCampaignCount(count);
        }
    }

    /**
     * A null id is accepted and overwrites the stored one.
     */
    public void setCampaignId(String str) {
        ReportEntity reportEntity = this.reportEntity;
        if (reportEntity != null) {
            reportEntity.setCampaignId(str);
        }
    }

    public void setCampaignType(int type) {
        ReportEntity reportEntity = this.reportEntity;
        if (reportEntity != null) {
            reportEntity.setCampaignType(type);
        }
    }
}
