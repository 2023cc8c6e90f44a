/*
 * Holds the app-level video settings and converts between them and JSON. parse builds an instance
 * from stored JSON, applying a default for each time and count field. toJson writes the fields
 * back out. Time fields are kept in seconds and the Millis getters multiply by 1000;
 * VideoSettingManager compares lastUpdateTime and the cache time against the clock to decide
 * freshness.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.entity.UnitEntity;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video settings, parsed from JSON and written back by {@link #toJson()}.
 */
public class VideoSettings {

    /**
     * Unit entries keyed by unit id; toJson writes each key alongside the entry's name and count.
     */
    private Map<String, UnitEntity> unitSettings;

    private String serverTag;
    private String defaultUrl = UnityPlayerActivity.adjustValue("");

    /**
     * Seconds; read as milliseconds through getCacheTimeMillis.
     */
    private long cacheTime;
    private long loadTimeout;
    private long playTimeout;
    private long sessionExpire;
    private long retryCount;
    private String reportUrl = UnityPlayerActivity.adjustValue("");

    private long lastUpdateTime; // 设置信息更新时间

    private Map<String, Integer> priorities;
    /**
     * parse never sets this, so a parsed object keeps 0; createDefaultSettings sets 1, and toJson
     * writes it.
     */
    private int sourceType = 0;

    /**
     * Returns null for an empty string or when any step throws, so callers must handle null.
     * Missing numeric fields fall back to 43200, 5400, 3600, 3600 and 5, and a missing update time
     * falls back to 0.
     */
    public static VideoSettings parse(String json) {
        String defaultValue = UnityPlayerActivity.adjustValue("");
        VideoSettings videoSettings = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                videoSettings = new VideoSettings();
                JSONObject jsonObject = MintegralNetworkBridge.jsonObjectInit(json);
                JSONObject jsonObjectPriority = jsonObject.optJSONObject(UnityPlayerActivity.adjustValue(""));
                videoSettings.setServerTag(jsonObject.optString(UnityPlayerActivity.adjustValue(""), defaultValue));
                videoSettings.setDefaultUrl(jsonObject.optString(UnityPlayerActivity.adjustValue(""), defaultValue));
                // A missing or empty priority object leaves priorities null instead of an empty
                // map.
                if (jsonObjectPriority != null && jsonObjectPriority.length() > 0) {
                    Map<String, Integer> priority = new HashMap<>();
                    Iterator<String> it = jsonObjectPriority.keys();
                    while (it != null && it.hasNext()) {
                        String unitId = it.next();
                        // optInt falls back to 1000 when the value is absent or not numeric; e.g.
                        // {"a":0,"b":250} gives a→1000 and b→250.
                        int weight = jsonObjectPriority.optInt(unitId, 1000);
                        // Empty keys are dropped.
                        if (!TextUtils.isEmpty(unitId)) {
                            // a weight of 0 falls back to the default weight
                            if (!TextUtils.isEmpty(unitId) && weight == 0) {
                                priority.put(unitId, 1000);
                            } else {
                                priority.put(unitId, weight);
                            }
                        }
                    }
                    videoSettings.setPriorities(priority);
                }

                videoSettings.setUnitSettings(UnitEntity.parseMap(jsonObject.optJSONArray(UnityPlayerActivity.adjustValue(""))));

                videoSettings.setCacheTime(jsonObject.optLong(UnityPlayerActivity.adjustValue(""), 43200));
                videoSettings.setLoadTimeout(jsonObject.optLong(UnityPlayerActivity.adjustValue(""), 5400));
                videoSettings.setPlayTimeout(jsonObject.optLong(UnityPlayerActivity.adjustValue(""), 3600));
                videoSettings.setSessionExpire(jsonObject.optLong(UnityPlayerActivity.adjustValue(""), 3600));
                videoSettings.setRetryCount(jsonObject.optLong(UnityPlayerActivity.adjustValue(""), 5));
                // No fallback is given, so a missing value is 0 and isSettingStale treats the
                // settings as expired.
                videoSettings.setLastUpdateTime(jsonObject.optLong(UnityPlayerActivity.adjustValue("")));

                videoSettings.setReportUrl(jsonObject.optString(UnityPlayerActivity.adjustValue(""), defaultValue));
            } catch (Exception e) {
                e.printStackTrace();
                videoSettings = null;
            }
        }

        return videoSettings;
    }

    public String getServerTag() {
        return serverTag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPriorities(Map<String, Integer> priorities) {
        this.priorities = priorities;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setSessionExpire(long sessionExpire) {
        this.sessionExpire = sessionExpire;
    }

    public void setServerTag(String serverTag) {
        this.serverTag = serverTag;
    }

    public void setUnitSettings(Map<String, UnitEntity> unitSettings) {
        this.unitSettings = unitSettings;
    }

    public long getSessionExpire() {
        return sessionExpire;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * e.g. 43200 seconds gives 43,200,000 ms.
     */
    public long getCacheTimeMillis() {
        return cacheTime * 1000;
    }

    public void setPlayTimeout(long playTimeout) {
        this.playTimeout = playTimeout;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public long getPlayTimeoutMillis() {
        return playTimeout * 1000;
    }

    public void setLoadTimeout(long loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setRetryCount(long retryCount) {
        this.retryCount = retryCount;
    }

    public Map<String, UnitEntity> getUnitSettings() {
        return unitSettings;
    }


    /**
     * Used with the unit cache time in VideoSettingManager's campaign staleness check.
     */
    public long getLoadTimeoutMillis() {
        return loadTimeout * 1000;
    }

    public long getRetryCount() {
        return retryCount;
    }


    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * The priority and unit sections each have their own try, so a failure there still lets the
     * scalar fields be written. Time values are written in seconds, as stored.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            if (priorities != null && priorities.size() > 0) {
                try {
                    JSONObject priority = new JSONObject();
                    for (Map.Entry<String, Integer> entry : priorities.entrySet()) {
                        priority.put(entry.getKey(), entry.getValue().intValue());
                    }

                    object.put(UnityPlayerActivity.adjustValue(""), priority);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (unitSettings != null && unitSettings.size() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, UnitEntity> entry : unitSettings.entrySet()) {
                        JSONObject unitSetting = new JSONObject();
                        String key = entry.getKey();
                        UnitEntity value = entry.getValue();
                        // A null entry still adds an empty object to the array.
                        if (value != null) {
                            unitSetting.put(UnityPlayerActivity.adjustValue(""), value.getName());
                            unitSetting.put(UnityPlayerActivity.adjustValue(""), value.getCount());
                            unitSetting.put(UnityPlayerActivity.adjustValue(""), key);
                        }

                        jsonArray.put(unitSetting);
                    }
                    object.put(UnityPlayerActivity.adjustValue(""), jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            object.put(UnityPlayerActivity.adjustValue(""), cacheTime);
            object.put(UnityPlayerActivity.adjustValue(""), loadTimeout);
            object.put(UnityPlayerActivity.adjustValue(""), playTimeout);
            object.put(UnityPlayerActivity.adjustValue(""), sessionExpire);
            object.put(UnityPlayerActivity.adjustValue(""), retryCount);
            object.put(UnityPlayerActivity.adjustValue(""), lastUpdateTime);
            object.put(UnityPlayerActivity.adjustValue(""), reportUrl);
            object.put(UnityPlayerActivity.adjustValue(""), sourceType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


}
