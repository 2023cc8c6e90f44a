/*
 * Reads an ad's fields on demand from the JSON object held by its AdData; nothing is parsed ahead
 * or cached, so every getter call looks its key up again. Nested parts such as assets, placement,
 * platform, key/values and video are wrapped in new helper objects on each call, and those
 * wrappers read the same underlying objects. Missing keys give the org.json defaults: an empty
 * string for most text, null where a null fallback is passed, 0 for numbers and false for flags.
 * Only toJsonObject hands out a detached copy.
 */
package com.bytedance.sdk.openadsdk.core.model;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoInfo;
import com.bykv.vk.openvk.download.DownloadTask;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** An ad, read from the ad JSON of its AdData. */
public class AdInfo {
    protected final AdData data;
    protected final JSONObject json;
    DownloadTask downloadTask;
    private String markTag;
    private int stage;

    public AdInfo(AdData data) {
        // A null AdData is replaced by one over an empty object, so json is never null and every
        // getter returns its default instead of failing.
        this.data = data != null ? data : new AdData(null);
        // This is the same object the AdData holds, so a change made through either side is seen
        // by both.
        this.json = this.data.toJson();
    }

    public AdData getAdData() {
        return data;
    }

    /** Records the stage the ad reached (e.g. shown on the reward screen) for the given tag. */
    public void mark(String tag, int stage) {
        // A later call overwrites both values; only the last tag and stage are kept.
        this.markTag = tag;
        this.stage = stage;
    }

    public String getTag() {
        return json.optString("tag");
    }

    public String getAdId() {
        return json.optString("ad_id");
    }

    public String getSource() {
        return json.optString("source");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public int getCreativeType() {
        return json.optInt("creative_type");
    }

    public String getLogo() {
        return json.optString("logo");
    }

    public String getAppIcon() {
        return json.optString("icon");
    }

    public String getFeedback() {
        return json.optString("feedback");
    }

    public int getTemplateType() {
        return json.optInt("template_type");
    }

    public int getOrientation() {
        // Defaults to 1, not 0, when the key is absent.
        return json.optInt("orientation", 1);
    }

    public String getPlayMode() {
        return json.optString("play_mode");
    }

    public String getLandingUrl() {
        // Gives null rather than an empty string when the key is absent.
        return json.optString("landing_url", null);
    }

    public String getOfflinePackageName() {
        return json.optString("offline_package", null);
    }

    public boolean isPreloadEnabled() {
        return json.optBoolean("preload");
    }

    public long getCreateTimeSeconds() {
        return json.optLong("create_time");
    }

    public long getTotalSize() {
        VideoInfo video = getVideoInfo();
        // Gives 0 when the ad has no video object; a new VideoInfo is built on every call.
        return video != null ? video.getSize() : 0L;
    }

    public List<AdKeyValue> getKeyValues() {
        JSONArray array = json.optJSONArray("key_values");
        if (array == null) {
            // Gives null, not an empty list, when the array is absent.
            return null;
        }
        List<AdKeyValue> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // A non-object element becomes a null entry, so positions still match the array:
            // [{"key":"a"}, 5] gives [AdKeyValue, null].
            list.add(item != null ? new AdKeyValue(item) : null);
        }
        return list;
    }

    public AdKeyValue getExtraKeyValue() {
        JSONObject extra = json.optJSONObject("extra_key_value");
        return extra != null ? new AdKeyValue(extra) : null;
    }

    public AdAssetInfo getAssetInfo() {
        JSONObject asset = json.optJSONObject("asset");
        return asset != null ? new AdAssetInfo(asset) : null;
    }

    public AdPlacementInfo getPlacementInfo() {
        JSONObject placement = json.optJSONObject("placement");
        return placement != null ? new AdPlacementInfo(placement) : null;
    }

    public AdPlatformInfo getPlatformInfo() {
        JSONObject platform = json.optJSONObject("platform");
        return platform != null ? new AdPlatformInfo(platform) : null;
    }

    public VideoInfo getVideoInfo() {
        JSONObject video = json.optJSONObject("video");
        return video != null ? new VideoInfo(video) : null;
    }

    public DownloadTask getDownloadTask() {
        // Stays null until code in this package sets downloadTask.
        return downloadTask;
    }

    public JSONObject toJsonObject() {
        try {
            // The round trip through the string form makes a deep copy, so callers may edit the
            // result without changing the ad.
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** An asset of the ad (a creative or a template): where it is and what it shows. */
    public static class AdAssetInfo {
        protected final JSONObject json;

        public AdAssetInfo(JSONObject json) {
            this.json = json;
        }

        public String getUrl() {
            return json.optString("url");
        }

        public String getTemplateId() {
            return json.optString("template_id");
        }

        public String getText() {
            return json.optString("text");
        }

        public String getSourceName() {
            return json.optString("source_name");
        }
    }
}
