/*
 * Holds per-unit ad configuration values and converts them between JSON and Java fields. The
 * static parse reads a JSONObject key by key with optString, optInt, optLong and optJSONArray,
 * using a fallback where one is given, and passes each value to a setter on a new AdSetting
 * object. toJson works the other way: it reads this object's getters and writes them into a fresh
 * JSONObject. toString prints a short summary. Every JSON key comes from
 * UnityPlayerActivity.adjustValue. setCacheKey also writes into the shared
 * SDKController.unitCacheKeys map under the current unitId, so the order in which those two
 * setters are called matters.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.controller.SDKController;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable holder with a getter and setter for most fields. None of the setters check their
 * argument, so range rules such as the priority limit are applied only in parse.
 */
public class AdSettings {
    private String unitId;

    private int reqTimeout;

    private int retryTimes;

    private int maxSize;

    private int cacheSec;

    private int timeoutMs;

    private int maxCount;

    /**
     * setPriority does not limit this value. Only parse keeps it in the 1..2 range before storing
     * it.
     */
    private int priority;

    private String tag;

    private String userAgent;

    private String extraParams;

    private int sessionLimit;

    private int pollInterval;

    /**
     * List of integers read from a JSON array. parse supplies one only when the array is present
     * and non-empty, and both toJson and toString skip it when it is null or empty.
     */
    private List<Integer> whiteList;

    /**
     * Handled like whiteList in parse and toJson, but toString leaves it out.
     */
    private List<Integer> blackList;

    private int loadInterval;

    private int timeoutSec;

    private int fetchLimit;

    private long ttl;

    private int adSlot;

    private long ttlMs;

    private int dataVersion;

    private String reportUrl;

    private int clickMode;

    private long lastUpdate;

    private long expireTime;

    private int impressionLimit;

    private int bannerCount;

    private int templateType;

    private String zone;

    private int retryInterval;

    private int maxRetries;

    /**
     * When set through setCacheKey, this value is copied into SDKController.unitCacheKeys. The
     * constructor assigns it directly and does not touch that map.
     */
    private String cacheKey;

    private int sleepSec;

    private int maxPage;

    private int pageLimit;

    private int fetchBatch;

    private int preloadTime;

    private String extraData;

    private int version;

    /**
     * Returns null only when the argument is null. Otherwise it returns the AdSetting it began
     * filling, even if an exception stopped it partway, because the catch block only prints the
     * trace. A missing key yields the opt method's fallback: 0 or 0L for numbers and an empty
     * string for optString when no second argument is passed.
     */
    public static AdSetting parse(JSONObject jSONObject) {
        AdSetting adSetting = null;
        // Computed once and reused as the fallback for the zone, extraData and extraParams
        // strings.
        String adjustValue = UnityPlayerActivity.adjustValue("");
        if (jSONObject != null) {
            try {
                // The object is created inside the try, so a later failure still returns it,
                // holding only the values whose setters had already run.
                adSetting = new AdSetting();
                // unitId is set before cacheKey. This matches what AdSettings.setCacheKey needs,
                // because it keys the shared map by whatever unitId holds at that moment.
                adSetting.setUnitId(jSONObject.optString(UnityPlayerActivity.adjustValue("")));
                adSetting.setCacheKey(jSONObject.optString(UnityPlayerActivity.adjustValue("")));
                adSetting.setUserAgent(jSONObject.optString(UnityPlayerActivity.adjustValue("")));
                JSONArray optJSONArray = jSONObject.optJSONArray(UnityPlayerActivity.adjustValue(""));
                // An absent key or an empty array leaves the white list unset instead of storing
                // an empty list. Each element passes through optInt, so a non-numeric entry
                // becomes 0; for example, [5, "x", 9] becomes [5, 0, 9].
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < optJSONArray.length(); ++i) {
                        list.add(optJSONArray.optInt(i));
                    }

                    adSetting.setWhiteList(list);
                }

                // optJSONArray is reused for the black list, with the same rules for empty arrays
                // and non-numeric entries.
                optJSONArray = jSONObject.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    List<Integer> list = new ArrayList<>();

                    for (int i = 0; i < optJSONArray.length(); ++i) {
                        list.add(optJSONArray.optInt(i));
                    }

                    adSetting.setBlackList(list);
                }

                adSetting.setMaxCount(jSONObject.optInt(UnityPlayerActivity.adjustValue("")));
                adSetting.setFetchLimit(jSONObject.optInt(UnityPlayerActivity.adjustValue("")));
                adSetting.setTimeoutSec(jSONObject.optInt(UnityPlayerActivity.adjustValue("")));
                adSetting.setSessionLimit(jSONObject.optInt(UnityPlayerActivity.adjustValue("")));
                // maxPage falls back to 1 and timeoutMs to 5000 when their keys are missing or not
                // numeric.
                adSetting.setMaxPage(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 1));
                adSetting.setTimeoutMs(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 5000));
                adSetting.setTtl(jSONObject.optLong(UnityPlayerActivity.adjustValue("")));
                adSetting.setAdSlot(jSONObject.optInt(UnityPlayerActivity.adjustValue("")));
                // 60 * 60 evaluates to the int 3600, which optLong widens to long as the fallback
                // for ttlMs.
                adSetting.setTtlMs(jSONObject.optLong(UnityPlayerActivity.adjustValue(""), 60 * 60));
                adSetting.setPollInterval(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
                adSetting.setDataVersion(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 2));
                adSetting.setReportUrl(jSONObject.optString(UnityPlayerActivity.adjustValue("")));
                adSetting.setClickMode(jSONObject.optInt(UnityPlayerActivity.adjustValue("")));
                // 24 * 60 * 60 evaluates to 86400, the fallback for lastUpdate; expireTime falls
                // back to 300 on the next line.
                adSetting.setLastUpdate(jSONObject.optLong(UnityPlayerActivity.adjustValue(""), 24 * 60 * 60));
                adSetting.setExpireTime(jSONObject.optLong(UnityPlayerActivity.adjustValue(""), 300));
                adSetting.setMaxSize(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 100));
                adSetting.setVersion(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
                adSetting.setRetryInterval(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 1));
                adSetting.setBannerCount(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
                adSetting.setTemplateType(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 1));
                // zone, extraData and extraParams all fall back to the string computed at the top
                // of the method rather than to optString's own default.
                adSetting.setZone(jSONObject.optString(UnityPlayerActivity.adjustValue(""), adjustValue));
                // retryTimes is the only setting in this method with a negative fallback, -1.
                adSetting.setRetryTimes(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), -1));
                adSetting.setReqTimeout(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
                adSetting.setImpressionLimit(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
                adSetting.setSleepSec(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 30));
                adSetting.setCacheSec(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 60));
                adSetting.setPreloadTime(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 0));
                // priority is only accepted in the range 1..2, otherwise it falls back to 1
                int priority = jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 1);
                // Worked cases: 1 and 2 are kept, while 0, -1 and 3 all become 1.
                adSetting.setPriority(priority <= 2 && priority > 0 ? priority : 1);

                adSetting.setExtraData(jSONObject.optString(UnityPlayerActivity.adjustValue(""), adjustValue));
                adSetting.setPageLimit(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 10));
                adSetting.setFetchBatch(jSONObject.optInt(UnityPlayerActivity.adjustValue(""), 60));
                adSetting.setExtraParams(jSONObject.optString(UnityPlayerActivity.adjustValue(""), adjustValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adSetting;
    }

    /**
     * Several defaults equal parse's fallbacks, such as timeoutMs 5000, pageLimit 10, cacheSec 60
     * and sleepSec 30. adSlot starts at 1 here, whereas parse passes optInt's default of 0 when
     * that key is missing. Fields not assigned here keep Java's defaults of 0, 0L or null.
     */
    public AdSettings() {
        String adjustValue = UnityPlayerActivity.adjustValue("");
        cacheKey = adjustValue;
        version = 0;
        sleepSec = 30;
        maxPage = 1;
        pageLimit = 10;
        fetchBatch = 60;
        adSlot = 1;
        extraData = adjustValue;
        maxSize = 100;
        cacheSec = 60;
        timeoutMs = 5000;
        priority = 1;
        userAgent = adjustValue;
        extraParams = adjustValue;
    }

    public int getReqTimeout() {
        return reqTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getCacheSec() {
        return cacheSec;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPriority() {
        return priority;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public int getSessionLimit() {
        return sessionLimit;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    /**
     * Builds a new JSONObject from the getters. On any exception it prints the trace and returns
     * whatever had been put so far, never null. It writes loadInterval and maxRetries, which parse
     * does not read. It does not write cacheKey, userAgent, timeoutMs, maxPage, sleepSec, version
     * or tag.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // i is declared here but first used as the black-list index. The white-list loop uses
            // its own i2, so i is still 0 when the black-list loop starts.
            int i = 0;
            List whiteList = getWhiteList();
            if (whiteList != null && whiteList.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                int size = whiteList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    jSONArray.put(whiteList.get(i2));
                }
                jSONObject.put(UnityPlayerActivity.adjustValue(""), jSONArray);
            }
            List blackList = getBlackList();
            if (blackList != null && blackList.size() > 0) {
                JSONArray jSONArray2 = new JSONArray();
                int size2 = blackList.size();
                while (i < size2) {
                    jSONArray2.put(blackList.get(i));
                    i++;
                }
                jSONObject.put(UnityPlayerActivity.adjustValue(""), jSONArray2);
            }
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getMaxCount());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getFetchLimit());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getTimeoutSec());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getSessionLimit());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getTtl());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getAdSlot());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getTtlMs());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getPollInterval());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getDataVersion());
            // For string getters such as reportUrl, zone, unitId, extraData and extraParams, a
            // null value makes JSONObject.put remove the key, so the output omits that key instead
            // of holding a null.
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getReportUrl());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getClickMode());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getLastUpdate());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getExpireTime());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getMaxSize());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getRetryInterval());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getBannerCount());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getTemplateType());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getZone());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getRetryTimes());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getReqTimeout());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getImpressionLimit());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getPreloadTime());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getCacheSec());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getLoadInterval());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getMaxRetries());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getPriority());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getUnitId());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getExtraData());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getPageLimit());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getFetchBatch());
            jSONObject.put(UnityPlayerActivity.adjustValue(""), getExtraParams());
            return jSONObject;
        } catch (Exception e) {
            e.printStackTrace();
            return jSONObject;
        }
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setLoadInterval(int i) {
        loadInterval = i;
    }

    public void setExpireTime(long j) {
        expireTime = j;
    }

    /**
     * Call setUnitId first. The map entry is keyed by the unitId held at this moment, and a later
     * setUnitId neither moves nor removes it.
     */
    public void setCacheKey(String str) {
        cacheKey = str;
        // also remembered per unit id in the shared controller map
        SDKController.unitCacheKeys.put(unitId, cacheKey);
    }

    public void setWhiteList(List<Integer> list) {
        whiteList = list;
    }

    public List<Integer> getWhiteList() {
        return whiteList;
    }

    public void setTimeoutSec(int i) {
        timeoutSec = i;
    }

    public void setLastUpdate(long j) {
        lastUpdate = j;
    }

    public void setZone(String str) {
        zone = str;
    }

    public void setBlackList(List<Integer> list) {
        blackList = list;
    }

    public List<Integer> getBlackList() {
        return blackList;
    }

    public void setTtl(long j) {
        ttl = j;
    }

    public void setReportUrl(String str) {
        reportUrl = str;
    }

    public void setFetchLimit(int i) {
        fetchLimit = i;
    }

    public int getLoadInterval() {
        return loadInterval;
    }

    public void setExtraData(String str) {
        extraData = str;
    }

    public void setPollInterval(int i) {
        pollInterval = i;
    }

    public void setTtlMs(long j) {
        ttlMs = j;
    }

    public int getTimeoutSec() {
        return timeoutSec;
    }

    public void setUnitId(String str) {
        unitId = str;
    }

    public void setPreloadTime(int i) {
        preloadTime = i;
    }

    public int getFetchLimit() {
        return fetchLimit;
    }

    public void setUserAgent(String str) {
        userAgent = str;
    }

    public void setClickMode(int i) {
        clickMode = i;
    }

    public int getPreloadTime() {
        return preloadTime;
    }

    public void setExtraParams(String str) {
        extraParams = str;
    }

    public void setVersion(int i) {
        version = i;
    }

    public int getClickMode() {
        return clickMode;
    }

    public void setImpressionLimit(int i) {
        impressionLimit = i;
    }

    public int getVersion() {
        return version;
    }

    public void setRetryInterval(int i) {
        retryInterval = i;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setMaxRetries(int i) {
        maxRetries = i;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setDataVersion(int i) {
        dataVersion = i;
    }

    public int getImpressionLimit() {
        return impressionLimit;
    }

    public void setTemplateType(int i) {
        templateType = i;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public void setBannerCount(int i) {
        bannerCount = i;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setSleepSec(int i) {
        sleepSec = i;
    }

    public long getTtl() {
        return ttl;
    }

    public void setMaxPage(int i) {
        maxPage = i;
    }

    public long getTtlMs() {
        return ttlMs;
    }

    public void setPageLimit(int i) {
        pageLimit = i;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setFetchBatch(int i) {
        fetchBatch = i;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setAdSlot(int i) {
        adSlot = i;
    }

    public void setReqTimeout(int i) {
        reqTimeout = i;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setRetryTimes(int i) {
        retryTimes = i;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public void setMaxSize(int i) {
        maxSize = i;
    }

    public int getFetchBatch() {
        return fetchBatch;
    }

    public void setCacheSec(int i) {
        cacheSec = i;
    }

    public String getZone() {
        return zone;
    }

    public void setTimeoutMs(int i) {
        timeoutMs = i;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setMaxCount(int i) {
        maxCount = i;
    }

    public int getAdSlot() {
        return adSlot;
    }

    /**
     * Stores the value without checking it. The 1..2 rule is applied only in parse, before it
     * calls the setter.
     */
    public void setPriority(int i) {
        priority = i;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setSessionLimit(int i) {
        sessionLimit = i;
    }

    /**
     * First builds the white-list text by appending each number and then a separator string to a
     * growing prefix, using a new StringBuilder for each element. It then emits adSlot, unitId and
     * tag, each after its own label string, and ends with that white-list text. With a null or
     * empty white list, the trailing part is just the initial adjustValue result. The black list
     * is never printed.
     */
    public String toString() {
        String adjustValue = UnityPlayerActivity.adjustValue("");
        if (whiteList != null && whiteList.size() > 0) {
            for (Integer num : whiteList) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(adjustValue);
                stringBuilder.append(num);
                stringBuilder.append(UnityPlayerActivity.adjustValue(""));
                adjustValue = stringBuilder.toString();
            }
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(UnityPlayerActivity.adjustValue(""));
        stringBuilder2.append(getAdSlot());
        stringBuilder2.append(UnityPlayerActivity.adjustValue(""));
        stringBuilder2.append(unitId);
        stringBuilder2.append(UnityPlayerActivity.adjustValue(""));
        stringBuilder2.append(tag);
        stringBuilder2.append(adjustValue);
        return stringBuilder2.toString();
    }
}
