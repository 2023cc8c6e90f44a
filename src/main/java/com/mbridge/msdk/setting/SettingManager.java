/*
 * Keeps app-level CampaignSettings and per-unit AdSetting entries, persisted as JSON strings
 * through SharedPreferenceManager and mirrored in two static caches. One is a single settings
 * object and the other is a map keyed by appId, a separator and unitId. loadCache can fill the map
 * in bulk from a FastKV store or platform SharedPreferences. Reads go through loadSettings and
 * getEntry, which fill the caches on a miss, while saveSettings and saveEntry write storage first
 * and then replace the cached copy. shouldRefreshConfig combines the refresh-interval and per-unit
 * request-interval checks to decide whether to start a SettingLoader fetch, then reports whether
 * the unit's entry has expired.
 */
package com.mbridge.msdk.setting;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.controller.FeatureController;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.ConfigDataManager;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingManager {
    /**
     * Holds one settings object for the whole process, not one per appId. It is filled by
     * loadSettings or saveSettings and is volatile so a replacement is seen by other threads.
     */
    private static volatile CampaignSettings cachedSettings;
    /**
     * Per-unit entries keyed by appId + separator + unitId. This is a plain HashMap with no
     * locking around puts and gets.
     */
    private static HashMap<String, AdSetting> cache;
    public static final String TAG = "";
    /**
     * Volatile is required by the double-checked locking in getInstance, so no thread can see a
     * partly constructed instance.
     */
    private static volatile SettingManager instance;

    static {
        cache = new HashMap();
    }

    private SettingManager() {
    }

    /**
     * Uses the FastKV store only when the feature flag is on and the builder succeeds; otherwise
     * it reads platform SharedPreferences under the same store name. Only keys beginning with
     * appId plus the delimiter are loaded, so entries belonging to other apps are skipped.
     */
    public static void loadCache(Context context, String appId) {
        boolean useFastKv = FeatureController.getInstance().isFastKvEnabled();
        String storeName = UnityPlayerActivity.adjustValue("");
        FastKV preferences;

        if (useFastKv) {
            try {
                preferences = new FastKV.Builder(DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_CONFIG), storeName).build();
            } catch (Exception e) {
                // A failure to open FastKV leaves preferences null, which sends control to the
                // SharedPreferences branch below.
                preferences = null;
            }
        } else {
            preferences = null;
        }
        String delimiter = UnityPlayerActivity.adjustValue("");

        if (preferences != null) {
            Map<String, ?> contents = null;
            try {
                // If getAll throws, contents stays null and nothing is loaded; there is no
                // fallback to SharedPreferences in this case.
                contents = preferences.getAll();
            } catch (Exception ignore) {
            }
            try {
                if (contents != null) {
                    for (String key : contents.keySet()) {
                        if (key.startsWith(appId + delimiter)) {
                            // Values are cast to String, so a non-string value throws and ends the
                            // loop; entries already put into the cache remain there.
                            cache.put(key, AdSetting.fromJson((String) contents.get(key)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Map<String, ?> contents = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll();
                for (String key : contents.keySet()) {
                    if (key.startsWith(appId + delimiter)) {
                        cache.put(key, AdSetting.fromJson((String) contents.get(key)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static SettingManager getInstance() {
        if (instance == null) {
            synchronized (SettingManager.class) {
                if (instance == null) {
                    instance = new SettingManager();
                }
            }
        }

        return instance;
    }

    /**
     * An empty appId is replaced by the controller's appId before the key is built. On a miss the
     * stored string is parsed and the result is cached, so later lookups for that key skip storage
     * until saveEntry replaces it. If parsing throws, the cache is left unchanged and null is
     * returned.
     */
    private AdSetting getEntry(String appId, String unitId) {
        String prefix = TextUtils.isEmpty(appId) ? ControllerManager.getInstance().getAppId() : appId;
        String separator = UnityPlayerActivity.adjustValue("");
        String adKeyString = prefix + separator + unitId;

        AdSetting entry = null;
        if (cache.containsKey(adKeyString)) {
            entry = cache.get(adKeyString);
        } else {
            try {
                entry = AdSetting.fromJson(SharedPreferenceManager.getInstance().getString(adKeyString));
                cache.put(adKeyString, entry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return entry;
    }

    public CampaignSettings getDefaultSettings() {
        return SettingDefaults.createDefaultSettings();
    }

    public AdSetting findEntry(String appId, String unitId) {
        return getEntry(appId, unitId);
    }

    /**
     * Mutates base in place. Keys from overlay overwrite keys in base, except the key equal to the
     * separator when both objects have it: there, the first elements of the two arrays are merged
     * recursively and written back at index 0, leaving later array items untouched. Example: base
     * {a:1,b:2} and overlay {b:3,c:4} give {a:1,b:3,c:4}. A null or empty base returns overlay
     * itself, which may be null.
     */
    public JSONObject mergeJson(JSONObject base, JSONObject overlay) {
        String separator = UnityPlayerActivity.adjustValue("");
        if (base == null || base.length() == 0) {
            return overlay;
        }
        if (overlay != null && overlay.length() != 0) {
            Iterator<String> iterator = overlay.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    if (separator.equals(key) && base.has(separator)) {
                        JSONArray baseArray = base.getJSONArray(separator);
                        JSONObject mergedItem = mergeJson((JSONObject) baseArray.get(0), (JSONObject) overlay.getJSONArray(separator).get(0));
                        baseArray.put(0, mergedItem);
                        base.put(key, baseArray);
                    } else {
                        base.put(key, overlay.opt(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return base;
        } else {
            return base;
        }
    }

    public void register(String appId) {
        SettingDefaults.attachManager(appId, this);
    }

    /**
     * Storage is written before the cache, so the string persists even if parsing fails. Unlike
     * getEntry, an empty appId is used as given when building the key.
     */
    public void saveEntry(String appId, String unitId, String raw) {
        String adKeyString = appId + UnityPlayerActivity.adjustValue("") + unitId;
        SharedPreferenceManager.getInstance().putString(adKeyString, raw);
        AdSetting entry = AdSetting.fromJson(raw);
        cache.put(adKeyString, entry);
    }

    /**
     * Returns true and records the current time under appId + separator + id + separator + unitId
     * once the check interval has passed, so a true result consumes the slot. With no stored
     * settings, the saved time is ignored and lastTime stays 0, giving a deadline far in the past.
     * Example: stored 1,000,000 ms and an interval of 60 s give a deadline of 1,060,000; at now
     * 1,030,000 the result is false, and at 1,070,000 it is true. Any exception yields false.
     */
    public boolean checkRequestInterval(String appId, int id, String unitId) {
        String separator = UnityPlayerActivity.adjustValue("");
        try {
            Context context = ControllerManager.getInstance().getContext();
            String key = appId + separator + id + separator + unitId;
            long nowTime = System.currentTimeMillis();
            long lastTime = 0L;
            long storedTime = (Long) PreferenceUtil.getValue(context, key, 0L);
            AppSettings config = loadSettings(appId);
            // The stored request time only counts when real settings exist
            if (config == null) {
                config = getInstance().getDefaultSettings();
            } else {
                lastTime = storedTime;
            }

            long deadline = lastTime + config.getCheckInterval() * 1000L;
            if (deadline > nowTime) {
                return false;
            } else {
                PreferenceUtil.putValue(context, key, nowTime);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Never returns null, because every failure path, including an empty appId or an exception,
     * falls back to a new default object.
     */
    public CampaignSettings getSettings(String appId) {
        CampaignSettings settings;
        try {
            if (TextUtils.isEmpty(appId)) {
                return getDefaultSettings();
            }

            settings = loadSettings(appId);
            if (settings == null) {
                settings = getDefaultSettings();
            }
        } catch (Exception e) {
            settings = getDefaultSettings();
        }

        return settings;
    }

    /**
     * Does not read storage, so this returns defaults until loadSettings or saveSettings has
     * filled the shared field.
     */
    public CampaignSettings getCachedSettings() {
        return (cachedSettings != null) ? cachedSettings : getDefaultSettings();
    }

    public AdSetting findEntryOrDefault(String appId, String unitId) {
        AdSetting entry = findEntry(appId, unitId);
        return (entry == null) ? AdSetting.createEmpty() : entry;
    }

    public String getPrefValue(String key) {
        String prefix = UnityPlayerActivity.adjustValue("");
        return SharedPreferenceManager.getInstance().getString(prefix + key);
    }

    /**
     * Reads storage only while the shared field is empty; after that it returns the cached object
     * for any appId. Two keys are removed from the JSON before parsing. An empty stored string
     * leaves the field null, so the next call tries storage again.
     */
    public CampaignSettings loadSettings(String appId) {
        String separator = UnityPlayerActivity.adjustValue("");
        if (cachedSettings == null) {
            try {
                String raw = SharedPreferenceManager.getInstance().getString(appId);
                if (!TextUtils.isEmpty(raw)) {
                    JSONObject config = MintegralNetworkBridge.jsonObjectInit(raw);
                    if (config.has("")) {
                        config.remove("");
                    }

                    if (config.has(separator)) {
                        config.remove(separator);
                    }

                    cachedSettings = CampaignSettings.fromJson(config.toString());
                    if (cachedSettings != null) {
                        cachedSettings.applyDefaultLocaleTexts();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cachedSettings;
    }

    /**
     * Differs from findEntryOrDefault only in that the entry is marked active; both return
     * AdSetting.createEmpty() instead of null.
     */
    public AdSetting getEntryOrDefault(String appId, String unitId) {
        AdSetting entry = getEntryAndActivate(appId, unitId);
        return (entry == null) ? AdSetting.createEmpty() : entry;
    }

    /**
     * Status 0 is changed to 1 on the cached object itself, so later lookups see 1. The change is
     * not written to storage.
     */
    public AdSetting getEntryAndActivate(String appId, String unitId) {
        AdSetting entry = getEntry(appId, unitId);
        if (entry != null && entry.getStatus() == 0) {
            entry.setStatus(1);
        }
        return entry;
    }

    /**
     * Returns the separator value rather than null for a null key, a missing value or a read
     * failure; exceptions are printed only in debug builds.
     */
    public String getStoredJson(String key) {
        String separator = UnityPlayerActivity.adjustValue("");
        if (key == null) {
            return separator;
        }

        String json = separator;
        try {
            json = SharedPreferenceManager.getInstance().getString(key);
            if (json == null) {
                json = separator;
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public String getPrefString(String appId, String key) {
        String separator = UnityPlayerActivity.adjustValue("");
        String combinedKey = appId + separator + key;
        return SharedPreferenceManager.getInstance().getString(combinedKey);
    }

    /**
     * Returns true when no settings are loaded. Otherwise the next allowed time is getUpdateTime()
     * plus the refresh interval in milliseconds. Example: update time 1,000,000 and refresh 300 s
     * give 1,300,000, so at now 1,200,000 the result is false.
     */
    public boolean isRequestAllowed(String appId) {
        AppSettings config = loadSettings(appId);
        if (config != null) {
            long delay = config.getRefreshIntervalSeconds() * 1000L;
            long now = System.currentTimeMillis();
            long nextAllowedTime = delay + config.getUpdateTime();

            if (nextAllowedTime > now) {
                LogUtil.d(TAG, UnityPlayerActivity.adjustValue("") + nextAllowedTime
                        + UnityPlayerActivity.adjustValue("")
                        + now + UnityPlayerActivity.adjustValue(""));
                return false;
            }
        }
        LogUtil.d(TAG, UnityPlayerActivity.adjustValue(""));
        return true;
    }

    public void removeValue(String key) {
        String separator = UnityPlayerActivity.adjustValue("");
        SharedPreferenceManager.getInstance().remove(separator + key);
    }

    /**
     * config is read before any fetch starts, so the expiry check below uses the settings held
     * beforehand. Because of the short-circuit &&, checkRequestInterval runs and records a
     * timestamp only when isRequestAllowed has already passed.
     */
    public boolean shouldRefreshConfig(String unitId, String appId) {
        AppSettings config = loadSettings(appId);
        if (isRequestAllowed(appId) && this.checkRequestInterval(appId, 1, unitId)) {
            SettingLoader loader = new SettingLoader();
            loader.fetchSettings(ControllerManager.getInstance().getContext(), appId, ControllerManager.getInstance().getAppKey());
        }

        // Looking the entry up also marks it active. The result is true whenever settings or the
        // entry are missing; otherwise it is true only once the entry's ttl plus the expire
        // interval in milliseconds is no longer later than now.
        AdSetting entry = getEntryAndActivate(appId, unitId);
        if (config != null && entry != null) {
            long delay = config.getExpireIntervalSeconds() * 1000L;
            long now = System.currentTimeMillis();
            long expiry = delay + entry.getTtl();

            if (expiry > now) {
                LogUtil.d(TAG, UnityPlayerActivity.adjustValue("") +
                        expiry + UnityPlayerActivity.adjustValue("") + now +
                        UnityPlayerActivity.adjustValue(""));
                return false;
            }
        }
        LogUtil.d(TAG, UnityPlayerActivity.adjustValue(""));
        return true;
    }

    /**
     * Adds the current time in milliseconds to the stored settings JSON and saves it back through
     * saveSettings, which also replaces the cached settings. Nothing happens when no JSON is
     * stored, and any Throwable is only logged.
     */
    public void updateTimestamp(String appId) {
        try {
            String preference = getStoredJson(appId);
            if (!TextUtils.isEmpty(preference)) {
                JSONObject jsonObject = MintegralNetworkBridge.jsonObjectInit(preference);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), System.currentTimeMillis());
                saveSettings(appId, jsonObject.toString());
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * The raw string is stored before parsing, so storage keeps it even if it cannot be parsed.
     * applyDefaults runs even when parsing produced null, while the extra-info update runs only
     * for non-null settings.
     */
    public void saveSettings(String appId, String raw) {
        SharedPreferenceManager.getInstance().putString(appId, raw);
        cachedSettings = CampaignSettings.fromJson(raw);
        if (cachedSettings != null) {
            cachedSettings.applyDefaultLocaleTexts();
        }

        SettingDefaults.applyDefaults(cachedSettings);
        if (cachedSettings != null) {
            ConfigDataManager.getInstance().update(cachedSettings.getExtraInfo());
        }
    }

    public void putPrefValue(String key, String value) {
        String prefix = UnityPlayerActivity.adjustValue("");
        SharedPreferenceManager.getInstance().putString(prefix + key, value);
    }

    /**
     * Does for one unit's entry what updateTimestamp does for the app settings. The key is built
     * as appId + separator + unitId, the same form saveEntry uses, and saving also refreshes the
     * cached entry.
     */
    public void touchEntryTimestamp(String appId, String unitId) {
        String separator =  UnityPlayerActivity.adjustValue("");
        String entryKey = separator + unitId;
        try {
            String preference = SharedPreferenceManager.getInstance().getString(appId + entryKey);
            if (!TextUtils.isEmpty(preference)) {
                JSONObject jsonObject = MintegralNetworkBridge.jsonObjectInit(preference);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), System.currentTimeMillis());
                saveEntry(appId, unitId, jsonObject.toString());
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
