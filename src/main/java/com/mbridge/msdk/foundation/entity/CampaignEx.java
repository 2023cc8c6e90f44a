/*
 * Wraps the server's JSON for one campaign and reads each field from it on demand, so a missing
 * key yields the opt default: an empty string, 0 or false. parse adds what the JSON lacks, namely
 * the request ids and the bid flag. The timestamp starts at creation time until SplashCampaignDao
 * replaces it with the stored time, and isSpareOffer uses it to tell cached offers from spare
 * ones.
 */
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.foundation.tools.JsonUtil;
import com.mbridge.msdk.out.Campaign;

import org.json.JSONObject;

import java.util.List;

/** One ad campaign as the ad server sends it; the getters read its JSON. */
public class CampaignEx extends Campaign {
    private final JSONObject json;
    private String requestId = "";
    private String localRequestId = "";
    /**
     * Set only by parse; SplashCampaignDao stores it as the bid column.
     */
    private boolean bidCampaign;
    /**
     * Creation time in ms; SplashCampaignDao persists and restores it.
     */
    private long timestamp = System.currentTimeMillis();
    /**
     * These flags live only in this object, not in the JSON, so a campaign that is stored and
     * parsed again comes back with them false.
     */
    private boolean report;
    private boolean callBackImpression;
    private boolean hasMBTplMark;
    private boolean isMraid;

    public CampaignEx() {
        this(new JSONObject());
    }

    public CampaignEx(JSONObject json) {
        // A null JSON becomes an empty object, so the getters never see null.
        this.json = json == null ? new JSONObject() : json;
    }

    /** A campaign of a reply: its JSON, the reply's request id, and whether it came through a bid. */
    public static CampaignEx parse(JSONObject json, String requestId, String localRequestId, boolean bid) {
        CampaignEx campaignEx = new CampaignEx(json);
        // Null request ids are stored as empty strings.
        campaignEx.requestId = requestId == null ? "" : requestId;
        campaignEx.localRequestId = localRequestId == null ? "" : localRequestId;
        campaignEx.bidCampaign = bid;
        return campaignEx;
    }

    /** The campaign as the server sent it. */
    public JSONObject getJson() { return json; }
    public String getId() { return json.optString("id"); }
    public String getRequestId() { return requestId; }
    /**
     * Falls back to the reply's request id when the JSON has no request_id_notice.
     */
    public String getRequestIdNotice() { return json.optString("request_id_notice", requestId); }
    public String getLocalRequestId() { return localRequestId; }
    public boolean isBidCampaign() { return bidCampaign; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getPackageName() { return json.optString("package_name"); }
    public String getIconUrl() { return json.optString("icon_url"); }
    public String getImageUrl() { return json.optString("image_url"); }
    public String getBannerUrl() { return json.optString("banner_url"); }
    public String getAdHtml() { return json.optString("ad_html"); }
    public String getAdZip() { return json.optString("ad_zip"); }
    public String getCMPTEntryUrl() { return json.optString("cmpt_entry_url"); }
    public String getVideoUrlEncode() { return json.optString("video_url"); }
    public String getImpressionURL() { return json.optString("impression_url"); }
    public String getOnlyImpressionURL() { return json.optString("only_impression_url"); }
    public String getAd_url_list() { return json.optString("ad_url_list"); }
    public List<String> getPv_urls() { return JsonUtil.toStringList(json.optJSONArray("pv_urls")); }
    public String getEcppv() { return json.optString("ecppv"); }
    public int getType() { return json.optInt("type"); }
    public int getAdType() { return json.optInt("ad_type"); }
    public int getAdSpaceT() { return json.optInt("adspace_t"); }
    public int getRtinsType() { return json.optInt("rtins_type"); }
    public int getNscpt() { return json.optInt("nscpt"); }
    public long getPlct() { return json.optLong("plct"); }
    public boolean isDynamicView() { return json.optBoolean("dynamic_view"); }

    /** A spare offer is one past its cache time but still within its spare time. */
    public boolean isSpareOffer(long cacheMillis, long spareMillis) {
        // Example with cache 1000 and spare 5000: age 500 gives false, age 3000 gives true, and
        // age 6000 gives false. When spareMillis is not above cacheMillis, the result is always
        // false.
        long age = System.currentTimeMillis() - timestamp;
        return age > cacheMillis && age <= spareMillis;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        JSONObject o = json.optJSONObject("reward_template_mode");
        // Null when the JSON has no reward_template_mode object; a missing template_id reads as 0.
        return o == null ? null : new RewardTemplateMode(o.optInt("template_id"));
    }

    public NativeVideoTracking getNativeVideoTracking() {
        JSONObject o = json.optJSONObject("native_video_tracking");
        // Null when the JSON has no native_video_tracking object; a missing impression reads as
        // empty.
        return o == null ? null : new NativeVideoTracking(o.optString("impression"), JsonUtil.toStringList(o.optJSONArray("tracking")));
    }

    public boolean isReport() { return report; }
    public void setReport(boolean report) { this.report = report; }
    public boolean isCallBackImpression() { return callBackImpression; }
    public void setCallBackImpression(boolean b) { this.callBackImpression = b; }
    public void setHasMBTplMark(boolean b) { this.hasMBTplMark = b; }
    public void setIsMraid(boolean b) { this.isMraid = b; }

    public static class RewardTemplateMode {
        private final int templateId;

        RewardTemplateMode(int templateId) { this.templateId = templateId; }

        public int getTemplateId() { return templateId; }
    }

    /**
     * Holds the impression URL and the tracking URL list read from native_video_tracking.
     */
    public static class NativeVideoTracking {
        private final String impressionUrl;
        private final List<String> trackingUrls;

        NativeVideoTracking(String impressionUrl, List<String> trackingUrls) {
            this.impressionUrl = impressionUrl;
            this.trackingUrls = trackingUrls;
        }

        public String getImpressionUrl() { return impressionUrl; }
        public List<String> getTrackingUrls() { return trackingUrls; }
    }
}
