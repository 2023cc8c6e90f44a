/*
 * Keeps per-app video settings and per-unit campaign settings in two tiers: the static in-memory
 * fields and SharedPreferenceManager, with keys built from appId or appId plus unitId. Readers
 * such as getSettings and getCampaign serve the stored value while it is fresh. When it is stale
 * or missing they start a network request through VideoSettingRequest and hand back a default or
 * the stale value. The save and touch methods write JSON back to storage and refresh the in-memory
 * copy. Unit requests are de-duplicated through pendingUrls, and app-setting requests through the
 * requesting flag, which setRequesting must reset.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.same.report.H5ReportUtil;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.util.BuildTypeFlags;
import com.mbridge.msdk.videocommon.entity.CampaignEntry;
import com.mbridge.msdk.videocommon.entity.UnitEntity;
import com.mbridge.msdk.videocommon.net.SettingRequestListener;
import com.mbridge.msdk.videocommon.net.VideoSettingRequest;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSettingManager {
    /**
     * Shared by every caller; only loadSettingsFromDisk and saveSettingsJson assign it, and once
     * set getSettings returns it without a staleness check.
     */
    public static VideoSettings cachedSettings = null;
    private static volatile VideoSettingManager instance;
    /**
     * Static map keyed by the prefixed appId and unitId; ConcurrentHashMap rejects null values, so
     * callers put only parsed non-null settings.
     */
    private static ConcurrentHashMap<String, UnitSetting> campaignCache = new ConcurrentHashMap<>();
    /**
     * Guards requestSettings against a second concurrent request; nothing here clears it except
     * setRequesting.
     */
    private volatile boolean requesting = false;
    /**
     * requestCampaign stores unit ids here; an id stays until removePendingUrl removes it, and
     * further requests for that unit are skipped until then.
     */
    private CopyOnWriteArrayList<String> pendingUrls = new CopyOnWriteArrayList<>();

    private VideoSettingManager() {

    }

    /**
     * An empty URL is reported as result code 2 with no download; a failed download also reports 2
     * with the failing url, and success reports 1. The unit id is passed through as the batch id.
     */
    private void preloadH5Resource(String userAgentUrl, String bacthId) {
        String messagePrefix = UnityPlayerActivity.adjustValue("");
        if (TextUtils.isEmpty(userAgentUrl)) {
            H5ReportUtil.reportDownloadResult(ControllerManager.getInstance().getContext(), userAgentUrl, bacthId, 2, messagePrefix + userAgentUrl);
            return;
        } else {
            MetricsEntry data = new MetricsEntry(true);
            H5DownLoadManager.getInstance().downloadH5Res(data, userAgentUrl, new H5DownLoadManager.ZipDownloadListener() {
                @Override
                public void onFailed(String msg, String url) {
                    H5ReportUtil.reportDownloadResult(ControllerManager.getInstance().getContext(), userAgentUrl, bacthId, 2, url);
                }

                @Override
                public void onSuccess(String dest, String baseUrl, boolean isHaveEnd) {
                    H5ReportUtil.reportDownloadResult(ControllerManager.getInstance().getContext(), userAgentUrl, bacthId, 1, UnityPlayerActivity.adjustValue(""));
                }

            });
        }
    }

    /**
     * Expiry is the global load timeout in milliseconds plus the unit's cache time, compared
     * against the current time. A null unit setting or null global settings leaves expire at 0, so
     * the result is stale. getSettings may itself start a settings request.
     */
    private final boolean isCampaignStale(UnitSetting unitSetting) {
        VideoSettings settings = getSettings();
        long expire = 0L;
        if (settings != null && unitSetting != null) {
            expire = settings.getLoadTimeoutMillis() + unitSetting.getCacheTime();
        }
        // True when now is at or past expire; e.g. the default load timeout of 5400 gives
        // 5,400,000 ms added to the cache time.
        return System.currentTimeMillis() < expire == false;
    }

    /**
     * Double-checked locking; the volatile instance field keeps a half-built object from being
     * seen by another thread.
     */
    public static VideoSettingManager getInstance() {
        if (instance == null) {
            synchronized (VideoSettingManager.class) {
                if (instance == null) {
                    instance = new VideoSettingManager();
                }
            }
        }

        return instance;
    }

    //判断全局JSON 里的单位是否有效
    public static boolean isValidUnitJson(String campaignJson) {
        // The JSON must hold an array under its key whose first object has a non-empty string
        // field. An empty array makes optJSONObject(0) return null; the exception that follows is
        // caught, so the result is false.
        try {
            if (!TextUtils.isEmpty(campaignJson)) {
                JSONArray jsonArray = MintegralNetworkBridge.jsonObjectInit(campaignJson)
                        .optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (jsonArray != null) {
                    String firstValue = jsonArray.optJSONObject(0).optString(UnityPlayerActivity.adjustValue(""));
                    if (jsonArray.length() > 0 && !TextUtils.isEmpty(firstValue)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fallback when stored settings are missing or stale. Times are in seconds, e.g. a cache time
     * of 43200 becomes 43,200,000 ms through getCacheTimeMillis. lastUpdateTime stays 0, so
     * isSettingStale reports these defaults as stale.
     */
    public final VideoSettings createDefaultSettings() {
        VideoSettings defaultSettings = new VideoSettings();
        Map<String, Integer> priorityDefaults = new HashMap<>(5);
        String key = UnityPlayerActivity.adjustValue("");
        priorityDefaults.put(key, 1000);
        priorityDefaults.put(UnityPlayerActivity.adjustValue(""), 1000);
        priorityDefaults.put(UnityPlayerActivity.adjustValue(""), 1000);

        Map<String, UnitEntity> unitDefaults = new HashMap<>(3);
        // The one default unit entry reuses the first priority key.
        unitDefaults.put(key, new UnitEntity(UnityPlayerActivity.adjustValue(""), 1));

        defaultSettings.setPriorities(priorityDefaults);
        defaultSettings.setUnitSettings(unitDefaults);
        defaultSettings.setCacheTime(43200);
        defaultSettings.setLoadTimeout(5400);
        defaultSettings.setPlayTimeout(3600);
        defaultSettings.setSessionExpire(3600);
        defaultSettings.setRetryCount(5);
        defaultSettings.setSourceType(1);
        return defaultSettings;
    }

    /**
     * A cache hit is returned even when stale, with a background refresh started. On a miss, a
     * fresh stored value is cached and returned. A missing value triggers a request and returns a
     * default. A stale stored value is returned as is, without caching or a request.
     */
    public UnitSetting getCampaign(String appId, String unitId, boolean inHouseVideo) {
        String key = UnityPlayerActivity.adjustValue("") + appId + UnityPlayerActivity.adjustValue("") + unitId;

        //check if memcache already loaded campaign
        if (campaignCache.containsKey(key)) {
            UnitSetting unitSetting = null;
            boolean unitSettingStale = false;

            try {
                unitSetting = campaignCache.get(key);
                unitSettingStale = isCampaignStale(unitSetting);
            } catch (Exception ignored) {

            }

            if (unitSettingStale) {
                requestCampaign(appId, ControllerManager.getInstance().getAppKey(), unitId, null);
            }

            return unitSetting;
        }

        // fromJsonString gets whatever string SharedPreferenceManager holds for the key; a null
        // result counts as stale in isCampaignStale.
        UnitSetting unitSetting = UnitSetting.fromJsonString(SharedPreferenceManager.getInstance().getString(key));

        if (!isCampaignStale(unitSetting)) {
            campaignCache.put(key, unitSetting);
            return unitSetting;
        } else if (unitSetting == null) {
            requestCampaign(appId, ControllerManager.getInstance().getAppKey(), unitId, null);
            return buildDefaultCampaign(inHouseVideo);
        } else {
            return unitSetting;
        }
    }

    //Generate a default campaign setting when none is stored yet.
    public UnitSetting buildDefaultCampaign(boolean inHouseVideo) {
        UnitSetting defaultCampaign = new UnitSetting();

        try {
            List<CampaignEntry> campaigns = new ArrayList<>();
            campaigns.add(new CampaignEntry(1, 30, null));

            defaultCampaign.setCampaignList(campaigns);

            defaultCampaign.setVideoCount(1);
            defaultCampaign.setRequestCount(1);
            defaultCampaign.setCloseDelay(1);
            defaultCampaign.setTemplateType(1);
            defaultCampaign.setCtaTimeout(1);
            defaultCampaign.setSendTimes(1);
            defaultCampaign.setSkipOffset(3);
            defaultCampaign.setVideoQuality(80);
            defaultCampaign.setMaxCacheSize(100);
            defaultCampaign.setPlayMode(0);
            defaultCampaign.setMaxShowCount(2);
            defaultCampaign.setPlayLimit(-1);
            defaultCampaign.setCompletionPercent(70);
            defaultCampaign.setInterstitialDelay(2);

            if (inHouseVideo) {
                defaultCampaign.setRewardType(5);
            } else {
                defaultCampaign.setRewardType(-1);
            }

            defaultCampaign.setShowInterval(0);
            defaultCampaign.setCoolDown(0);
            defaultCampaign.setRetryCount(1);
            defaultCampaign.setVideoOrientation(1);
            defaultCampaign.setClickLimit(3);
            ArrayList<Integer> typeIds = new ArrayList<>();
            typeIds.add(4);
            typeIds.add(6);
            defaultCampaign.setTypeIds(typeIds);

            defaultCampaign.setAutoPlay(1);
            defaultCampaign.setEndCardType(1);

            defaultCampaign.setExpireSeconds(60);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultCampaign;
    }

    /**
     * Empty ids are ignored; duplicates are not checked here, since requestCampaign checks before
     * calling.
     */
    public void addPendingUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                pendingUrls.add(url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The raw JSON is stored first, then parsed into the memory cache under the same key. The H5
     * resource for the unit's user agent is preloaded only when BuildTypeFlags.isTypeTwo() is
     * false.
     */
    public void saveCampaign(String appId, String unitId, String campaignJson) {
        String key = UnityPlayerActivity.adjustValue("") + appId + UnityPlayerActivity.adjustValue("") + unitId;
        SharedPreferenceManager.getInstance().putString(key, campaignJson);
        UnitSetting unitSetting = UnitSetting.fromJsonString(campaignJson);
        campaignCache.put(key, unitSetting);
        if (!BuildTypeFlags.isTypeTwo() && !TextUtils.isEmpty(unitSetting.getUserAgent())) {
            preloadH5Resource(unitSetting.getUserAgent(), unitId);
        }
    }

    /**
     * An empty unitId, or one already in pendingUrls, is logged and dropped, so at most one
     * request per unit is in flight until removePendingUrl runs. The callback may be null, as
     * every internal caller passes.
     */
    public void requestCampaign(String appId, String appKey, String unitId, SettingRequestListener callback) {
        try {
            if (!TextUtils.isEmpty(unitId) && !pendingUrls.contains(unitId)) {
                addPendingUrl(unitId);
            } else {
                String tag = UnityPlayerActivity.adjustValue("");
                String messagePrefix = UnityPlayerActivity.adjustValue("");
                LogUtil.d(tag, messagePrefix + unitId + UnityPlayerActivity.adjustValue(""));
                return;
            }
        } catch (Exception e) {

        }

        VideoSettingRequest videoRequest = new VideoSettingRequest();
        videoRequest.requestUnitSetting(ControllerManager.getInstance().getContext(), appId, appKey, unitId, callback);
    }

    /**
     * Stale when now is at or past lastUpdateTime plus the cache time in milliseconds; e.g.
     * lastUpdateTime T with cache time 43200 expires at T + 43,200,000. A null argument gives
     * expire 0 and so is stale.
     */
    public boolean isSettingStale(VideoSettings videoSettings) {
        long expire = 0L;
        if (videoSettings != null) {
            expire = videoSettings.getCacheTimeMillis() + videoSettings.getLastUpdateTime();
        }
        return System.currentTimeMillis() < expire == false;

    }

    public String getStoredCampaign(String appId, String unitId) {
        String key = UnityPlayerActivity.adjustValue("") + appId + UnityPlayerActivity.adjustValue("") + unitId;
        return SharedPreferenceManager.getInstance().getString(key);
    }

    /**
     * Calls getCampaign with inHouseVideo false, which may start a campaign request. The download
     * runs only if H5DownLoadManager has no stored address for the user agent.
     */
    public void refreshH5Resource(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            UnitSetting unitSetting = VideoSettingManager.getInstance().getCampaign(ControllerManager.getInstance().getAppId(), unitId, false);
            // 拿到计划的userAgent
            String userAgent = unitSetting.getUserAgent();

            if (!TextUtils.isEmpty(userAgent)) {
                // 如果没下载过就下载
                String h5ResAddress = H5DownLoadManager.getInstance().getH5ResAddress(userAgent);
                if (TextUtils.isEmpty(h5ResAddress)) {
                    preloadH5Resource(userAgent, unitId);
                }
            }
        }
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * Unlike loadSettingsFromDisk, a value read from storage here is not assigned to
     * cachedSettings, so later calls parse it again until something else fills the cache. A parse
     * result of null counts as stale and falls through to a request plus defaults.
     */
    public VideoSettings getSettings() {

        if (cachedSettings != null) {
            return cachedSettings;
        }
        //load from shared
        String appId = ControllerManager.getInstance().getAppId();
        String key = UnityPlayerActivity.adjustValue("") + appId;
        String cacheValue = SharedPreferenceManager.getInstance().getString(key);

        if (!TextUtils.isEmpty(cacheValue)) {
            VideoSettings videoSettings = VideoSettings.parse(cacheValue);
            if (!isSettingStale(videoSettings)) {
                return videoSettings;
            } else {
                requestSettings(ControllerManager.getInstance().getAppId(), ControllerManager.getInstance().getAppKey());
                return createDefaultSettings();
            }
        } else {
            requestSettings(ControllerManager.getInstance().getAppId(), ControllerManager.getInstance().getAppKey());
            return createDefaultSettings();
        }
    }

    /**
     * Builds its key from a prefix, a separator, appId, separator and unitId. Unlike getCampaign,
     * it returns null instead of a default whenever the stored value is stale or missing, after
     * starting a request.
     */
    public UnitSetting getCampaignOrRequest(String appId, String unitId) {
        String keyPrefix = UnityPlayerActivity.adjustValue("");
        String separator = UnityPlayerActivity.adjustValue("");
        String key = keyPrefix + separator + appId + separator + unitId;

        //check if memcache already loaded campaign
        if (campaignCache.containsKey(key)) {
            UnitSetting unitSetting = null;
            boolean unitSettingStale = false;

            try {
                unitSetting = campaignCache.get(key);
                unitSettingStale = isCampaignStale(unitSetting);
            } catch (Exception ignored) {

            }

            if (unitSettingStale) {
                requestCampaign(appId, ControllerManager.getInstance().getAppKey(), unitId, null);
            }

            return unitSetting;
        }

        UnitSetting unitSetting = UnitSetting.fromJsonString(SharedPreferenceManager.getInstance().getString(key));

        if (!isCampaignStale(unitSetting)) {
            campaignCache.put(key, unitSetting);
            return unitSetting;
        } else {
            requestCampaign(appId, ControllerManager.getInstance().getAppKey(), unitId, null);
            return null;
        }
    }

    /**
     * Reads storage only while cachedSettings is null, with no staleness check and no network
     * request. A non-null parse result is cached; null is returned when nothing is stored.
     */
    public VideoSettings loadSettingsFromDisk() {
        String appId = ControllerManager.getInstance().getAppId();

        if (cachedSettings == null) {
            String key = UnityPlayerActivity.adjustValue("") + appId;
            String cacheValue = SharedPreferenceManager.getInstance().getString(key);

            if (!TextUtils.isEmpty(cacheValue)) {
                VideoSettings videoSettings = VideoSettings.parse(cacheValue);

                if (videoSettings != null) {
                    cachedSettings = videoSettings;
                }

                return videoSettings;
            }
        }

        return cachedSettings;
    }

    /**
     * Pure lookup: memory cache, then storage, with no staleness check and no request. A null
     * parse result is not cached, so storage is read again next time.
     */
    public UnitSetting loadCampaign(String appId, String unitId) {
        String key = UnityPlayerActivity.adjustValue("") + appId + UnityPlayerActivity.adjustValue("") + unitId;

        //check if memcache already loaded campaign
        if (campaignCache.containsKey(key)) {
            return campaignCache.get(key);
        }
        UnitSetting unitSetting = UnitSetting.fromJsonString(SharedPreferenceManager.getInstance().getString(key));
        if (unitSetting != null) {
            campaignCache.put(key, unitSetting);
        }

        return unitSetting;

    }

    /**
     * Returns the raw settings JSON for appId, or whatever SharedPreferenceManager yields when
     * nothing is stored.
     */
    public String getStoredValue(String appId) {
        String key = UnityPlayerActivity.adjustValue("") + appId;
        return SharedPreferenceManager.getInstance().getString(key);
    }


    public void removePendingUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                pendingUrls.remove(url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The flag is set before the request is made, so calls made before setRequesting(false) are
     * ignored.
     */
    public void requestSettings(String appId, String apiKey) {
        if (!requesting) {
            requesting = true;
            VideoSettingRequest videoRequest = new VideoSettingRequest();
            videoRequest.requestSetting(ControllerManager.getInstance().getContext(), appId, apiKey);
        }
    }

    /**
     * Does nothing when no settings are stored. Any Throwable, including malformed stored JSON, is
     * logged and the stored value is left unchanged.
     */
    public void touchSettings(String appId) {
        try {
            String key = UnityPlayerActivity.adjustValue("") + appId;
            String cacheValue = SharedPreferenceManager.getInstance().getString(key);

            if (!TextUtils.isEmpty(cacheValue)) {
                //Change the settings json value by extend the last update time.
                JSONObject jsonObject = MintegralNetworkBridge.jsonObjectInit(cacheValue);
                String lastTime = UnityPlayerActivity.adjustValue("");
                jsonObject.put(lastTime, System.currentTimeMillis());

                // saveSettingsJson also re-parses the JSON into cachedSettings, so the new
                // timestamp takes effect in memory.
                saveSettingsJson(appId, jsonObject.toString());
            }

        } catch (Throwable e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }

    /**
     * Storage is written before parsing; if the parse yields null, cachedSettings becomes null and
     * the next getSettings reads storage again.
     */
    public void saveSettingsJson(String appId, String settingJson) {
        String key = UnityPlayerActivity.adjustValue("") + appId;
        SharedPreferenceManager.getInstance().putString(key, settingJson);
        cachedSettings = VideoSettings.parse(settingJson);
    }

    /**
     * Uses saveCampaign, so besides rewriting storage and the memory cache it may also start an H5
     * preload.
     */
    public void touchCampaign(String appId, String unitId) {
        try {
            String key = UnityPlayerActivity.adjustValue("") + appId + UnityPlayerActivity.adjustValue("") + unitId;
            String cacheValue = SharedPreferenceManager.getInstance().getString(key);

            if (!TextUtils.isEmpty(cacheValue)) {
                // Change the settings json value by extend the last update time.
                JSONObject jsonObject = MintegralNetworkBridge.jsonObjectInit(cacheValue);
                String lastTime = UnityPlayerActivity.adjustValue("");
                jsonObject.put(lastTime, System.currentTimeMillis());
                saveCampaign(appId, unitId, jsonObject.toString());
            }
        } catch (Throwable e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }

}
