/*
 * Collects the fields of one load or show report in a single MetricsBundle, keyed by name, and
 * also keeps the SdkError as an object. Each setter writes its key again, so a later call replaces
 * the earlier value. toJson returns the live JSON that MetricsManager sends.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.SdkError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** One metrics report of a load or show: bundles by key, the campaigns it concerns and its error. */
public class MetricsEntry {
    private final MetricsBundle values = new MetricsBundle();
    private SdkError error;

    public MetricsEntry() {
    }

    public MetricsEntry(boolean immediate) {
    }

    private void set(String key, Object value) {
        values.put(key, value);
    }

    public void add(String key, MetricsBundle bundle) {
        set(key, bundle == null ? null : bundle.toJson());
    }

    public SdkError getError() {
        return error;
    }

    public void setError(SdkError error) {
        this.error = error;
        set("error", error == null ? null : error.getFullMessage());
    }

    public void setCampaign(CampaignEx campaign) {
        set("campaign", campaign == null ? null : campaign.getId());
    }

    public void setCampaigns(List<CampaignEx> campaigns) {
        // A null list gives an empty array, so "campaigns" is always present after this call.
        JSONArray ids = new JSONArray();
        if (campaigns != null) for (CampaignEx c : campaigns) ids.put(c.getId());
        set("campaigns", ids);
    }

    public void setCampaignList(List<CampaignEx> campaigns) {
        setCampaigns(campaigns);
    }

    public void setBannerType(int type) { set("banner_type", type); }
    public void setBidType(String type) { set("bid_type", type); }
    public void setShowType(int type) { set("show_type", type); }
    public void setRefreshMode(int mode) { set("refresh_mode", mode); }
    public void setRefreshInterval(int interval) { set("refresh_interval", interval); }
    public void setFailed(boolean failed) { set("failed", failed); }

    public JSONObject toJson() {
        return values.toJson();
    }
}
