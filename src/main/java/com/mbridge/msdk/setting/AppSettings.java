/*
 * Holds application-wide SDK settings: the constructor sets defaults, and parseSettingsFrom reads
 * a settings JSON object into a CampaignSettings through the setters, applying fallbacks and range
 * checks. Several setters also push values into global state (setAdLimit, setNetworkMode, setPort,
 * setSettingSource, setSyncValue), so a parse changes process-wide behaviour at once.
 * persistSettingStrings saves two parsed strings to SdkGlobals, SharedPreferenceManager and FastKV
 * or SharedPreferences. findHostReplacement reads the stored settings back to rewrite URLs, and
 * two nested types hold texts and string lists taken from nested objects.
 */
package com.mbridge.msdk.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.utils.ClickConfig;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.controller.FeatureController;
import com.mbridge.msdk.foundation.entity.AdEntry;
import com.mbridge.msdk.foundation.same.SdkGlobals;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.tools.CodecUtil;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.JsonUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.ResourceUtil;
import com.mbridge.msdk.foundation.tools.StringUtil;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {

    /**
     * Public and mutable; it is read both by the constructor and as the parse fallback for the ad
     * limit, so changing it before either changes both defaults.
     */
    public static int DEFAULT_AD_LIMIT = 1500;

    private boolean debugEnabled;
    private long syncInterval;
    private JSONArray rawArray;
    private JSONObject rawObject;
    /**
     * Set only when parsing finds at least one non-zero id, so it stays null otherwise; a list
     * built by the parse ends with -1.
     */
    private ArrayList<Integer> excludedIds;
    private RequestSettings requestSettings;
    private long sessionSeconds;
    private LocalizedTexts localizedTexts;
    private long checkInterval;
    private HashMap<String, String> headerParams;
    private boolean hostCheckEnabled;
    private String reservedText;
    private int reportSwitch;
    private String extraNote;
    private String detailText;
    /**
     * Null unless the parsed settings carried host entries; findHostReplacement treats null as no
     * replacement.
     */
    private Map<String, String> hostReplacements;
    private int storeMode;
    private String settingSource;
    private int batchCount;
    private String serverValue;
    private int retentionSeconds;
    private String serverNote;
    private List<AdEntry> adList;
    private int reportMode;
    private long updateTime;
    private int samplePercent;
    private SettingConfig settingConfig;
    private int minCount;
    private String settingTag;
    private int maxCount;
    private Map<String, StringListConfig> parsedSettings;
    private boolean trackingEnabled;
    private int settingMode;
    private long refreshIntervalSeconds;
    private long expireIntervalSeconds;
    private boolean enabled = false;
    /**
     * Starts as an empty array; setAdnTypes installs its default array only when given null, so an
     * instance never parsed keeps this empty one.
     */
    private JSONArray adnTypes = new JSONArray();
    private JSONArray extraAdnTypes = new JSONArray();
    private String prefixText;
    private int campaignFreqCap;
    private int unitFreqCap;
    private int platformUnitFreqCap;
    private int countryUnitFreqCap;
    private String hintText;
    private String labelText;
    private String captionText;
    private int supportKind;
    private int reportLevel;
    private int switchValue;
    private boolean compressEnabled;
    private String localeDetail;
    private String localeDetailAlt;
    private String localeMessage;
    private String localeButton;
    private String localeTitle;
    private int timeoutSeconds;
    private String primaryHost;
    private String secondaryHost;
    private int adLimit;
    private int reservedCount;
    private long ttlSeconds;
    private int networkMode;
    private int retryCount;
    private boolean canDecrypt;
    private int reportRate;
    private boolean secureEnabled;
    private boolean cryptoEnabled;
    private int idleValue;
    private int tokenValue;
    private String defaultedText;
    private int delaySeconds;
    private int port;
    private int portMode;
    private int connectCount;
    private int connectSwitch;
    private int loadTimeoutMillis;
    private String syncValue;
    private int batchLimit;
    private int refreshSeconds;
    private String appText;
    private String sdkText;
    private String remarkText;
    private String footnoteText;
    /**
     * Starts empty in the constructor; addIncludedId appends to it and isIncludedId searches it.
     */
    private List<Integer> includedIds;
    private int maxRetries;
    private int retryMode;
    private int retryLimit;
    private int cleanMode;
    private int cleanCount;
    private int cleanIntervalSeconds;
    private int trackMode;
    private String bidText;
    private int requestTimeoutMillis;
    private int requestSwitch;
    private long pollIntervalSeconds;
    private int queueLimit;
    private int uploadSwitch;
    private int storageSwitch;
    private int logSwitch;
    private int eventSwitch;
    private String extraInfo;
    private int delayMillis;
    private int debugLevel;
    private int overrideMode;
    private long cacheSeconds;
    private String cacheText;
    private int callbackType;
    private int mode;
    private boolean flagEnabled;
    private String omidJsServiceUrl;
    private String omidJsH5Url;
    private String settingUrl;

    /**
     * Defaults for an unparsed settings object; fields not assigned here keep Java defaults, such
     * as 0 for batchCount, samplePercent and refreshIntervalSeconds, and null for the host map,
     * excludedIds and adList.
     */
    public AppSettings() {
        String emptyValue = UnityPlayerActivity.adjustValue("");
        prefixText = emptyValue;
        campaignFreqCap = 0;
        unitFreqCap = 0;
        platformUnitFreqCap = 2;
        countryUnitFreqCap = 0;
        hintText = emptyValue;
        labelText = emptyValue;
        captionText = emptyValue;
        supportKind = 0;
        reportLevel = 0;
        switchValue = 1;
        compressEnabled = false;
        localeDetail = emptyValue;
        localeDetailAlt = emptyValue;
        localeMessage = emptyValue;
        localeButton = emptyValue;
        localeTitle = emptyValue;
        timeoutSeconds = 120;
        // The hosts are copied from NetConfigManager when the object is built, so later changes
        // there are not seen by this instance.
        primaryHost = NetConfigManager.getInstance().primaryHost;
        secondaryHost = NetConfigManager.getInstance().secondaryHost;
        adLimit = DEFAULT_AD_LIMIT;
        reservedCount = 0;
        ttlSeconds = 86400L;
        networkMode = 0;
        retryCount = 3;
        canDecrypt = true;
        reportRate = 0;
        secureEnabled = false;
        cryptoEnabled = false;
        idleValue = 0;
        tokenValue = 0;
        defaultedText = UnityPlayerActivity.adjustValue("");
        delaySeconds = 30;
        port = 9377;
        portMode = 0;
        connectCount = 5;
        connectSwitch = 1;
        loadTimeoutMillis = 8000;
        syncValue = emptyValue;
        batchLimit = 10;
        refreshSeconds = 120;
        appText = emptyValue;
        sdkText = emptyValue;
        remarkText = emptyValue;
        footnoteText = emptyValue;
        includedIds = new ArrayList<>();
        maxRetries = 3;
        retryMode = 0;
        retryLimit = 3;
        cleanMode = 0;
        cleanCount = 10;
        cleanIntervalSeconds = 600;
        trackMode = 0;
        bidText = emptyValue;
        requestTimeoutMillis = 8000;
        requestSwitch = 1;
        pollIntervalSeconds = 10L;
        queueLimit = 3;
        uploadSwitch = 1;
        storageSwitch = 1;
        logSwitch = 1;
        eventSwitch = 1;
        extraInfo = emptyValue;
        delayMillis = 1300;
        debugLevel = 0;
        overrideMode = 0;
        cacheSeconds = 3600L;
        cacheText = emptyValue;
    }

    /**
     * Looks up a replacement for a URL in the current app's stored settings: the URL's host is
     * matched against the hostReplacements keys, and the value of the first key found inside the
     * host is returned with its placeholder replaced by the device id. No settings, no map, no
     * host, no match, an empty value or any Throwable all give the initial default result.
     */
    public static String findHostReplacement(Context context, String url) {
        String result = UnityPlayerActivity.adjustValue("");
        try {
            // Settings are loaded by the app id from ControllerManager; a null result skips
            // straight to the default.
            AppSettings settings = SettingManager.getInstance().loadSettings(ControllerManager.getInstance().getAppId());
            if (settings != null && settings.getHostReplacements() != null) {
                String host = Uri.parse(url).getHost();
                // The map built by parseSettingsFrom is a HashMap, whose iteration order is not
                // defined, so when several keys occur in the host it is not fixed which one wins.
                Iterator<Map.Entry<String, String>> iterator = settings.getHostReplacements().entrySet().iterator();
                String key;
                // stop at the first key contained in the url's host
                do {
                    // Reached once every key has failed to match, including when the host is
                    // empty, since the while condition then holds for every key.
                    if (!iterator.hasNext()) {
                        return result;
                    }
                    key = iterator.next().getKey();
                } while (TextUtils.isEmpty(host) || !host.contains(key));
                String replacement = settings.getHostReplacements().get(key);
                if (TextUtils.isEmpty(replacement)) {
                    return result;
                }
                // Each occurrence of the placeholder string in the value is replaced by
                // DeviceUtil's device id; the rest of the value is returned unchanged.
                result = replacement.replace(UnityPlayerActivity.adjustValue(""),
                        DeviceUtil.getDeviceId());
            }
        } catch (Throwable ignored) {}
        return result;
    }

    /**
     * Turns a JSON object of named entries into a map with one StringListConfig per top-level key.
     * Empty input and any parse failure both return null rather than an empty map; a key whose
     * value is not an object still gets an entry, with all four lists left null.
     */
    public static Map<String, StringListConfig> parseSettingMap(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Map<String, StringListConfig> map = new HashMap<>();
            JSONObject object = MintegralNetworkBridge.jsonObjectInit(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                StringListConfig stringListConfig = new StringListConfig();
                JSONObject entry = object.optJSONObject(key);
                if (entry != null) {
                    stringListConfig.parseFrom(entry);
                }
                map.put(key, stringListConfig);
            }
            return map;
        } catch (JSONException e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Saves two string values from the settings object, each only when it is non-empty and differs
     * from the copy already held in SdkGlobals, so parsing unchanged settings again writes
     * nothing. A changed value goes into SdkGlobals and SharedPreferenceManager, and also into a
     * FastKV store when that feature is on and the store can be built, otherwise into a private
     * SharedPreferences file named by the same decoded string.
     */
    private static void persistSettingStrings(JSONObject object) {
        boolean useFastKv = FeatureController.getInstance().isFastKvEnabled();
        String prefsName = UnityPlayerActivity.adjustValue("");
        FastKV fastKv = null;
        if (useFastKv) {
            try {
                // A failure to build the store leaves fastKv null, which sends the method down the
                // SharedPreferences branch even with the feature on.
                fastKv = new FastKV.Builder(DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_CONFIG),
                        CodecUtil.decode(prefsName)).build();
            } catch (Exception ignored) {}
        }
        String storedNameKey = UnityPlayerActivity.adjustValue("");
        String nameKey = UnityPlayerActivity.adjustValue("");
        if (fastKv != null) {
            try {
                Context context = ControllerManager.getInstance().getContext();
                // A null object or missing context returns before anything is written.
                if (object == null || context == null) {
                    return;
                }
                String primaryValue = object.optString("");
                if (!TextUtils.isEmpty(primaryValue) && !TextUtils.equals(SdkGlobals.primaryStoredValue, primaryValue)) {
                    SdkGlobals.primaryStoredValue = primaryValue;
                    SharedPreferenceManager.getInstance()
                            .putString("", SdkGlobals.primaryStoredValue);
                    try {
                        fastKv.putString(CodecUtil.decode(""), SdkGlobals.primaryStoredValue);
                    } catch (Exception ignored) {}
                }
                String secondaryValue = object.optString(nameKey);
                // In this branch an empty or unchanged second value returns here and skips the
                // FastKV write after the try block; an exception in the block also returns before
                // that write.
                if (TextUtils.isEmpty(secondaryValue) || TextUtils.equals(SdkGlobals.secondaryStoredValue, secondaryValue)) {
                    return;
                }
                SdkGlobals.secondaryStoredValue = secondaryValue;
                SharedPreferenceManager.getInstance()
                        .putString(nameKey, SdkGlobals.secondaryStoredValue);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Reached only when the second value changed, so FastKV is written under the
                // decoded key after SdkGlobals and SharedPreferenceManager already hold the value.
                fastKv.putString(CodecUtil.decode(storedNameKey), SdkGlobals.secondaryStoredValue);
            } catch (Exception ignored) {}
        } else {
            try {
                Context context = ControllerManager.getInstance().getContext();
                if (object != null && context != null) {
                    String primaryValue = object.optString("");
                    if (!TextUtils.isEmpty(primaryValue) && !TextUtils.equals(SdkGlobals.primaryStoredValue, primaryValue)) {
                        SdkGlobals.primaryStoredValue = primaryValue;
                        SharedPreferenceManager.getInstance()
                                .putString("", SdkGlobals.primaryStoredValue);
                        // Mode 0 is Context.MODE_PRIVATE; apply updates the in-memory preferences
                        // at once and writes to disk asynchronously.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(CodecUtil.decode(prefsName), 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(CodecUtil.decode(""), SdkGlobals.primaryStoredValue);
                            editor.apply();
                        }
                    }
                    String secondaryValue = object.optString(nameKey);
                    if (!TextUtils.isEmpty(secondaryValue) && !TextUtils.equals(SdkGlobals.secondaryStoredValue, secondaryValue)) {
                        SdkGlobals.secondaryStoredValue = secondaryValue;
                        SharedPreferenceManager.getInstance()
                                .putString(nameKey, SdkGlobals.secondaryStoredValue);
                        SharedPreferences sharedPreferences = context.getSharedPreferences(CodecUtil.decode(prefsName), 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(CodecUtil.decode(storedNameKey), SdkGlobals.secondaryStoredValue);
                            editor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a CampaignSettings by calling one setter per key, each with an optXxx default for a
     * missing key. Only a null object returns null. Once the object exists, an exception from a
     * step without its own try is caught at the end, and the object is returned with every later
     * field left at its constructor default.
     */
    public static CampaignSettings parseSettingsFrom(JSONObject object) {
        String appTextKey = UnityPlayerActivity.adjustValue("");
        String expireKey = UnityPlayerActivity.adjustValue("");
        String refreshKey = UnityPlayerActivity.adjustValue("");
        ArrayList<AdEntry> list = null;
        CampaignSettings settings = null;
        if (object != null) {
            try {
                settings = new CampaignSettings();
                settings.setRawObject(object);
                settings.setSettingTag(object.optString(UnityPlayerActivity.adjustValue("")));
                settings.setServerNote(object.optString(UnityPlayerActivity.adjustValue(""),
                        ""));
                settings.setSettingMode(object.optInt(UnityPlayerActivity.adjustValue("")));
                settings.setTtlSeconds(object.optLong(UnityPlayerActivity.adjustValue("")));
                settings.setSyncInterval(object.optLong(UnityPlayerActivity.adjustValue("")));
                settings.setTrackingEnabled(object.optBoolean(UnityPlayerActivity.adjustValue("")));
                settings.setUpdateTime(object.optLong(UnityPlayerActivity.adjustValue("")));
                // A missing or zero value becomes 3600; any other value, including a negative one,
                // is used as is.
                settings.setRefreshIntervalSeconds(object.optLong(refreshKey) == 0L ? 3600L : object.optLong(refreshKey));
                settings.setDebugEnabled(object.optBoolean(UnityPlayerActivity.adjustValue("")));
                settings.setCheckInterval(object.optLong(UnityPlayerActivity.adjustValue("")));
                settings.setHostCheckEnabled(object.optBoolean(UnityPlayerActivity.adjustValue("")));
                settings.setMinCount(object.optInt(UnityPlayerActivity.adjustValue("")));
                settings.setMaxCount(object.optInt(UnityPlayerActivity.adjustValue("")));
                settings.setReportSwitch(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                settings.setSamplePercent(object.optInt(""));
                // Same pattern with 7200 as the fallback; getExpireIntervalSeconds also replaces
                // non-positive values with 7200 when read.
                settings.setExpireIntervalSeconds(object.optLong(expireKey) == 0L ? 7200L : object.optLong(expireKey));
                // Both samplePercent calls read the same key, and this later one, with default
                // 100, decides the stored value: a missing key gives 100, not 0.
                settings.setSamplePercent(object.optInt("", 100));
                settings.setReportMode(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                settings.setSessionSeconds(object.optLong(UnityPlayerActivity.adjustValue(""), 1800L));
                settings.setLogSwitch(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                settings.setEventSwitch(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                settings.setStorageSwitch(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                String trackModeKey = UnityPlayerActivity.adjustValue("");
                boolean secureFallback = false;
                settings.setTrackMode(object.optInt(trackModeKey, 0));
                settings.setUploadSwitch(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                // Defaults to -1 when the key is missing, unlike the constructor's 0.
                settings.setIdleValue(object.optInt(UnityPlayerActivity.adjustValue(""), -1));
                settings.setDetailText(object.optString(UnityPlayerActivity.adjustValue("")));
                try {
                    // Each element is read as a string and parsed as an object, skipping strings
                    // that fail StringUtil.isValid. An element that is not valid JSON throws
                    // inside this inner try, so no ad list is set but parsing of the later fields
                    // goes on.
                    JSONArray array = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                    if (array != null && array.length() > 0) {
                        list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            String entryJson = array.optString(i);
                            if (StringUtil.isValid(entryJson)) {
                                JSONObject entry = MintegralNetworkBridge.jsonObjectInit(entryJson);
                                list.add(new AdEntry(entry.optInt(UnityPlayerActivity.adjustValue("")),
                                        entry.optString(UnityPlayerActivity.adjustValue(""))));
                            }
                        }
                    }
                    if (list != null) {
                        settings.setAdList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                settings.setRetentionSeconds(object.optInt(UnityPlayerActivity.adjustValue(""), 259200));
                settings.setLocaleTitle(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setLocaleMessage(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setLocaleButton(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setLocaleDetailAlt(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setLocaleDetail(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setHintText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setLabelText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setCaptionText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setRemarkText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setFootnoteText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                // An empty or missing value makes parseSettingMap return null, so parsedSettings
                // becomes null rather than an empty map.
                settings.setParsedSettings(parseSettingMap(object.optString(UnityPlayerActivity.adjustValue(""), "")));
                settings.setReportLevel(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                settings.setTokenValue(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                settings.setRefreshSeconds(object.optInt(UnityPlayerActivity.adjustValue(""), 120));
                settings.setPrefixText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setBidText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setDefaultedText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setSdkText(object.optString("", ""));
                settings.setAppText(object.optString(appTextKey, ""));
                settings.setRetryMode(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                settings.setCleanMode(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                settings.setRetryLimit(object.optInt(UnityPlayerActivity.adjustValue(""), 3));
                settings.setCleanIntervalSeconds(object.optInt(UnityPlayerActivity.adjustValue(""), 600));
                settings.setCleanCount(object.optInt(UnityPlayerActivity.adjustValue(""), 10));
                settings.setSettingSource(object.optString(UnityPlayerActivity.adjustValue("")));
                settings.setSdkText(object.optString("", ""));
                settings.setAppText(object.optString(appTextKey, ""));
                // 0, whether missing or explicit, becomes 10; getPollIntervalMillis later
                // multiplies by 1000, so 10 is read back as 10000.
                long pollInterval = object.optLong(UnityPlayerActivity.adjustValue(""));
                if (pollInterval == 0L) {
                    settings.setPollIntervalSeconds(10L);
                } else {
                    settings.setPollIntervalSeconds(pollInterval);
                }
                // Each element supplies one key and value, and a later element with the same key
                // overwrites the earlier one. An element that is not an object leaves entry null,
                // and the exception this raises reaches the outer catch, ending the parse there.
                JSONArray hostArray = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (hostArray != null && hostArray.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < hostArray.length(); i++) {
                        JSONObject entry = hostArray.optJSONObject(i);
                        map.put(entry.optString(UnityPlayerActivity.adjustValue("")),
                                entry.optString(UnityPlayerActivity.adjustValue("")));
                    }
                    settings.setHostReplacements(map);
                }
                settings.setServerValue(object.optString(UnityPlayerActivity.adjustValue("")));
                settings.setExtraNote(object.optString(UnityPlayerActivity.adjustValue("")));
                int kind = object.optInt(UnityPlayerActivity.adjustValue(""), 0);
                // Values outside 0 to 2 fall back to 0: 5 and -1 both become 0, while 2 stays 2.
                settings.setSupportKind(kind > 2 || kind < 0 ? 0 : kind);
                settings.setEnabled(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
                settings.setTimeoutSeconds(object.optInt(UnityPlayerActivity.adjustValue(""), 120));
                // Zeros are dropped and, if any id remains, -1 is appended: [3, 0, 7] is stored as
                // [3, 7, -1], while [0] or an empty array sets nothing and leaves excludedIds
                // null.
                JSONArray array = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (array != null && array.length() > 0) {
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        int id = array.optInt(i);
                        if (id != 0) {
                            ids.add(Integer.valueOf(id));
                        }
                    }
                    if (ids.size() > 0) {
                        ids.add(Integer.valueOf(-1));
                        settings.setExcludedIds(ids);
                    }
                }
                // The value is decoded with CodecUtil before being parsed as JSON. An entry is
                // kept only if its key, its raw value and its decoded value are all non-empty, but
                // the raw, undecoded value is what is stored. No map is set when nothing passes,
                // and failures here are only logged.
                String headerParamsText = object.optString(UnityPlayerActivity.adjustValue(""));
                if (!TextUtils.isEmpty(headerParamsText)) {
                    try {
                        JSONObject headerParamsJson = MintegralNetworkBridge.jsonObjectInit(CodecUtil.decode(headerParamsText));
                        Iterator<String> keys = headerParamsJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(headerParamsJson.optString(key))
                                    && !TextUtils.isEmpty(CodecUtil.decode(headerParamsJson.optString(key)))) {
                                map.put(key, headerParamsJson.optString(key));
                            }
                        }
                        if (map.size() > 0) {
                            settings.setHeaderParams(map);
                        }
                    } catch (Exception e) {
                        LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
                    }
                }
                // Every element must be an object with integer keys and boolean values: {"12":
                // true, "13": false} adds 12 only. This block uses getJSONObject, getBoolean and
                // Integer.parseInt, so any mismatch throws to the outer catch and ends the parse.
                JSONArray includedArray = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (includedArray != null && includedArray.length() > 0) {
                    for (int i = 0; i < includedArray.length(); i++) {
                        JSONObject jsonObject = includedArray.getJSONObject(i);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (!TextUtils.isEmpty(key) && jsonObject.getBoolean(key)) {
                                settings.addIncludedId(Integer.parseInt(key));
                            }
                        }
                    }
                }
                // The setters in this block run in order, so an exception from a later line, such
                // as the port parse, leaves the earlier values applied and skips only the rest of
                // the block.
                try {
                    int delay = object.optInt(UnityPlayerActivity.adjustValue(""), 30);
                    int connects = object.optInt(UnityPlayerActivity.adjustValue(""), 5);
                    int portModeValue = object.optInt(UnityPlayerActivity.adjustValue(""), 0);
                    int connectSwitchValue = object.optInt(UnityPlayerActivity.adjustValue(""), 1);
                    settings.setConnectCount(connects);
                    settings.setDelaySeconds(delay);
                    settings.setPortMode(portModeValue);
                    settings.setConnectSwitch(connectSwitchValue);
                    // A missing array reaches the setters as null, and they then install their
                    // default arrays.
                    settings.setAdnTypes(object.optJSONArray(UnityPlayerActivity.adjustValue("")));
                    settings.setExtraAdnTypes(object.optJSONArray(UnityPlayerActivity.adjustValue("")));
                    settings.setDebugLevel(object.optInt(UnityPlayerActivity.adjustValue("")));
                    settings.setRequestTimeoutMillis(object.optInt(UnityPlayerActivity.adjustValue(""), 8000));
                    settings.setLoadTimeoutMillis(object.optInt(UnityPlayerActivity.adjustValue(""), 8000));
                    settings.setDelayMillis(object.optInt(UnityPlayerActivity.adjustValue(""), 1300));
                    // setAdLimit also writes ClickConfig.adLimit, so this parse changes the global
                    // limit.
                    settings.setAdLimit(object.optInt(UnityPlayerActivity.adjustValue(""), DEFAULT_AD_LIMIT));
                    // The port string is decoded and parsed as an integer, and only 1 to 65534 is
                    // accepted: 8080 is set and pushed to NetConfigManager, while 0 or 65535 keeps
                    // the previous port. A missing or non-numeric value throws and is swallowed.
                    int portValue = Integer.parseInt(CodecUtil.decode(object.optString(UnityPlayerActivity.adjustValue(""))));
                    if (portValue > 0 && portValue < 65535) {
                        settings.setPort(portValue);
                    }
                } catch (Exception ignored) {}
                settings.setOverrideMode(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                // Missing hosts are stored as empty strings, replacing the NetConfigManager values
                // copied by the constructor.
                settings.setPrimaryHost(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                settings.setSecondaryHost(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                try {
                    int retries = object.optInt(UnityPlayerActivity.adjustValue(""), 3);
                    // Only an exact 1 turns a flag on: the crypto flag defaults to 0 and the
                    // decrypt flag to 1, so a value of 2 turns both off.
                    boolean cryptoSwitch = object.optInt(UnityPlayerActivity.adjustValue(""), 0) == 1;
                    boolean canDecryptCode = object.optInt(UnityPlayerActivity.adjustValue(""), 1) == 1;
                    settings.setMaxRetries(retries);
                    settings.setCryptoEnabled(cryptoSwitch);
                    settings.setCanDecrypt(canDecryptCode);
                } catch (Exception e) {
                    LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
                }
                settings.setReservedCount(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                settings.setLocalizedTexts(LocalizedTexts.fromJson(object.optJSONObject(UnityPlayerActivity.adjustValue(""))));
                try {
                    int freqcapCampaign = object.optInt(UnityPlayerActivity.adjustValue(""),
                            SdkGlobals.defaultCampaignFreqCap);
                    int freqcapUnit = object.optInt(UnityPlayerActivity.adjustValue(""),
                            SdkGlobals.defaultUnitFreqCap);
                    int freqcapCountryUnit = object.optInt(UnityPlayerActivity.adjustValue(""),
                            SdkGlobals.defaultCountryUnitFreqCap);
                    int freqcapPlatformUnit = object.optInt(UnityPlayerActivity.adjustValue(""),
                            SdkGlobals.defaultPlatformUnitFreqCap);
                    // Non-positive caps fall back to the SdkGlobals defaults, except the platform
                    // cap, where only negatives fall back, so an explicit 0 is kept there. A
                    // missing key gets the same default through optInt.
                    settings.setCampaignFreqCap(freqcapCampaign <= 0 ? SdkGlobals.defaultCampaignFreqCap : freqcapCampaign);
                    settings.setUnitFreqCap(freqcapUnit <= 0 ? SdkGlobals.defaultUnitFreqCap : freqcapUnit);
                    settings.setCountryUnitFreqCap(freqcapCountryUnit <= 0 ? SdkGlobals.defaultCountryUnitFreqCap : freqcapCountryUnit);
                    settings.setPlatformUnitFreqCap(freqcapPlatformUnit < 0 ? SdkGlobals.defaultPlatformUnitFreqCap : freqcapPlatformUnit);
                    int batch = object.optInt(UnityPlayerActivity.adjustValue(""),
                            10);
                    // 0 or a negative value becomes 10, while setBatchLimit below ignores
                    // non-positive input and keeps the previous limit, 10 from the constructor.
                    settings.setBatchCount(batch <= 0 ? 10 : batch);
                    settings.setBatchLimit(object.optInt(UnityPlayerActivity.adjustValue(""),
                            10));
                    settings.setQueueLimit(object.optInt(UnityPlayerActivity.adjustValue(""), 3));
                    settings.setRetryCount(object.optInt(UnityPlayerActivity.adjustValue(""), 3));
                    // setNetworkMode forwards the value to NetConfigManager immediately.
                    settings.setNetworkMode(object.optInt(UnityPlayerActivity.adjustValue("")));
                    settings.setCacheSeconds(object.optLong(UnityPlayerActivity.adjustValue(""), 3600L));
                    settings.setCacheText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                    settings.setStoreMode(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
                } catch (Exception ignored) {}
                try {
                    settings.setReservedText(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                } catch (Exception ignored) {}
                settings.setRequestSwitch(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                settings.setExtraInfo(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                try {
                    // Any non-zero value turns compression on; if reading fails, the catch leaves
                    // it off.
                    settings.setCompressEnabled(object.optInt(UnityPlayerActivity.adjustValue(""), 0) != 0);
                } catch (Exception e) {
                    settings.setCompressEnabled(false);
                }
                // setSyncValue ignores an empty value and passes a non-empty one to
                // ControllerManager only when it holds none yet.
                settings.setSyncValue(object.optString(UnityPlayerActivity.adjustValue("")));
                settings.setRawArray(object.optJSONArray(UnityPlayerActivity.adjustValue("")));
                try {
                    settings.setSwitchValue(object.optInt(UnityPlayerActivity.adjustValue(""), 1));
                } catch (Exception e) {
                    settings.setSwitchValue(1);
                }
                try {
                    // The default of 1 turns the flag on when the key is missing; only an explicit
                    // 0 gives the fallback value, false.
                    settings.setSecureEnabled(object.optInt(UnityPlayerActivity.adjustValue(""), 1) != 0 ? true : secureFallback);
                } catch (Exception e) {
                    settings.setSecureEnabled(true);
                }
                try {
                    // Kept in its own try so that a failure while saving does not stop parsing of
                    // the two nested configs below.
                    persistSettingStrings(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String settingConfigText = object.optString(UnityPlayerActivity.adjustValue(""));
                if (!TextUtils.isEmpty(settingConfigText)) {
                    // Both nested configs arrive encoded and are decoded with CodecUtil before
                    // parsing; an empty string leaves the field null.
                    settings.setSettingConfig(SettingConfig.fromJson(CodecUtil.decode(settingConfigText)));
                }
                String requestSettingsText = object.optString(UnityPlayerActivity.adjustValue(""));
                if (!TextUtils.isEmpty(requestSettingsText)) {
                    settings.setRequestSettings(RequestSettings.parse(CodecUtil.decode(requestSettingsText)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settings;
    }

    public long getTtlSeconds() {
        return ttlSeconds;
    }

    /**
     * Non-positive input is ignored, so this setter can never lower the limit below 1.
     */
    public void setBatchLimit(int batchLimit) {
        if (batchLimit > 0) {
            this.batchLimit = batchLimit;
        }
    }

    public void setExtraInfo(String text) {
        extraInfo = text;
    }

    public boolean canDecrypt() {
        return canDecrypt;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public void setExtraNote(String text) {
        extraNote = text;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public HashMap<String, String> getHeaderParams() {
        return headerParams;
    }

    public void setRefreshSeconds(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public int getReportRate() {
        return reportRate;
    }

    public void setStoreMode(int storeMode) {
        this.storeMode = storeMode;
    }

    public boolean isSecureEnabled() {
        return secureEnabled;
    }

    public int getReportSwitch() {
        return reportSwitch;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getIdleValue() {
        return idleValue;
    }

    public void setSamplePercent(int samplePercent) {
        this.samplePercent = samplePercent;
    }

    /**
     * Complete means title, message, button and localeDetail are all non-empty;
     * isLocaleAltTextComplete below checks the same with localeDetailAlt instead.
     */
    public boolean isLocaleTextComplete() {
        return !TextUtils.isEmpty(localeTitle) && !TextUtils.isEmpty(localeMessage) && !TextUtils.isEmpty(localeButton) && !TextUtils.isEmpty(localeDetail);
    }

    public Map<String, String> getHostReplacements() {
        return hostReplacements;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public boolean isLocaleAltTextComplete() {
        return !TextUtils.isEmpty(localeTitle) && !TextUtils.isEmpty(localeMessage) && !TextUtils.isEmpty(localeButton) && !TextUtils.isEmpty(localeDetailAlt);
    }

    public JSONArray getAdnTypes() {
        return adnTypes;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isCryptoEnabled() {
        return cryptoEnabled;
    }

    public JSONArray getExtraAdnTypes() {
        return extraAdnTypes;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public String getDefaultedText() {
        return defaultedText;
    }

    public void setRetryMode(int retryMode) {
        this.retryMode = retryMode;
    }

    public boolean isHostCheckEnabled() {
        return hostCheckEnabled;
    }

    public int getConnectSwitch() {
        return connectSwitch;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    // fills in the locale texts when a complete set is missing
    public void applyDefaultLocaleTexts() {
        // The alternate set is checked and filled first, then the main set; filling the main set
        // overwrites the title, message and button just written for the alternate set. The default
        // locale's language chooses which of two text sets is used.
        String language = Locale.getDefault().getLanguage();
        boolean altComplete = isLocaleAltTextComplete();
        String buttonText = UnityPlayerActivity.adjustValue("");
        String titleText = UnityPlayerActivity.adjustValue("");
        String detailText = UnityPlayerActivity.adjustValue("");
        String messageText = UnityPlayerActivity.adjustValue("");
        if (!altComplete) {
            if (!TextUtils.isEmpty(language) && language.equals("")) {
                localeTitle = titleText;
                localeMessage = "";
                localeButton = buttonText;
                localeDetailAlt = UnityPlayerActivity.adjustValue("");
            } else {
                localeTitle = "";
                localeMessage = messageText;
                localeButton = "";
                localeDetailAlt = detailText;
            }
        }
        if (!isLocaleTextComplete()) {
            if (!TextUtils.isEmpty(language) && language.equals("")) {
                localeTitle = titleText;
                localeMessage = "";
                localeButton = buttonText;
                localeDetail = UnityPlayerActivity.adjustValue("");
            } else {
                localeTitle = "";
                localeMessage = messageText;
                localeButton = "";
                localeDetail = detailText;
            }
        }
    }

    public int getLoadTimeoutMillis() {
        return loadTimeoutMillis;
    }

    public void setCleanMode(int value) {
        cleanMode = value;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public void setCleanCount(int value) {
        cleanCount = value;
    }

    public int getRefreshSeconds() {
        return refreshSeconds;
    }

    public void setCleanIntervalSeconds(int value) {
        cleanIntervalSeconds = value;
    }

    public String getServerValue() {
        return serverValue;
    }

    public void setTrackMode(int value) {
        trackMode = value;
    }

    public String getServerNote() {
        return serverNote;
    }

    public void setRequestTimeoutMillis(int value) {
        requestTimeoutMillis = value;
    }

    public String getCacheText() {
        return cacheText;
    }

    public void setRequestSwitch(int value) {
        requestSwitch = value;
    }

    public long getCacheSeconds() {
        return cacheSeconds;
    }

    public void setQueueLimit(int value) {
        queueLimit = value;
    }

    public int getStoreMode() {
        return storeMode;
    }

    public void setUploadSwitch(int value) {
        uploadSwitch = value;
    }

    public String getAppText() {
        return appText;
    }

    public void setStorageSwitch(int value) {
        storageSwitch = value;
    }

    public String getSdkText() {
        return sdkText;
    }

    public void setLogSwitch(int value) {
        logSwitch = value;
    }

    public int getReportMode() {
        return reportMode;
    }

    public void setEventSwitch(int value) {
        eventSwitch = value;
    }

    public int getSamplePercent() {
        return samplePercent;
    }

    public void setDelayMillis(int value) {
        delayMillis = value;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setDebugLevel(int value) {
        debugLevel = value;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setOverrideMode(int value) {
        overrideMode = value;
    }

    public long getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public String getPrefixText() {
        return prefixText;
    }

    /**
     * Appends without checking for duplicates, so an id found in several parsed elements is stored
     * more than once.
     */
    public void addIncludedId(int id) {
        includedIds.add(Integer.valueOf(id));
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSettingConfig(SettingConfig settingConfig) {
        this.settingConfig = settingConfig;
    }

    public void setLocalizedTexts(LocalizedTexts texts) {
        localizedTexts = texts;
    }

    public void setRequestSettings(RequestSettings settings) {
        requestSettings = settings;
    }

    public void setExcludedIds(ArrayList<Integer> list) {
        excludedIds = list;
    }

    public void setHeaderParams(HashMap<String, String> map) {
        headerParams = map;
    }

    public void setAdList(List<AdEntry> adList) {
        this.adList = adList;
    }

    public void setParsedSettings(Map<String, StringListConfig> parsedSettings) {
        this.parsedSettings = parsedSettings;
    }

    /**
     * A null array is replaced by a one-element default, and the field starts as an empty array,
     * so getAdnTypes never returns null.
     */
    public void setAdnTypes(JSONArray types) {
        if (types == null) {
            types = new JSONArray();
            types.put(UnityPlayerActivity.adjustValue(""));
        }
        adnTypes = types;
    }

    public void setCanDecrypt(boolean value) {
        canDecrypt = value;
    }

    public long getExpireIntervalSeconds() {
        // Non-positive values are replaced by 7200 and stored, so the first read can change the
        // field.
        if (expireIntervalSeconds <= 0L) {
            expireIntervalSeconds = 7200L;
        }
        return expireIntervalSeconds;
    }

    public String getHintText() {
        return hintText;
    }

    public void setSyncInterval(long value) {
        syncInterval = value;
    }

    public void setPrefixText(String text) {
        prefixText = text;
    }

    public void setHostReplacements(Map<String, String> map) {
        hostReplacements = map;
    }

    /**
     * A null array is replaced by a default array of four entries.
     */
    public void setExtraAdnTypes(JSONArray types) {
        if (types == null) {
            types = new JSONArray();
            types.put(UnityPlayerActivity.adjustValue(""));
            types.put(UnityPlayerActivity.adjustValue(""));
            types.put(UnityPlayerActivity.adjustValue(""));
            types.put(UnityPlayerActivity.adjustValue(""));
        }
        extraAdnTypes = types;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * The int is boxed for List.contains, which compares by value, so it finds ids stored by
     * addIncludedId.
     */
    public boolean isIncludedId(int id) {
        return includedIds.contains(id);
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setCampaignFreqCap(int campaignFreqCap) {
        this.campaignFreqCap = campaignFreqCap;
    }

    public void setTtlSeconds(long value) {
        ttlSeconds = value;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setRawArray(JSONArray array) {
        rawArray = array;
    }

    public void setRawObject(JSONObject object) {
        rawObject = object;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public int getRetryMode() {
        return retryMode;
    }

    public String getCaptionText() {
        return captionText;
    }

    public void setUnitFreqCap(int unitFreqCap) {
        this.unitFreqCap = unitFreqCap;
    }

    public void setCacheSeconds(long value) {
        cacheSeconds = value;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setSecureEnabled(boolean value) {
        secureEnabled = value;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public int getRetentionSeconds() {
        return retentionSeconds;
    }

    public void setPlatformUnitFreqCap(int platformUnitFreqCap) {
        this.platformUnitFreqCap = platformUnitFreqCap;
    }

    public void setRefreshIntervalSeconds(long refreshIntervalSeconds) {
        this.refreshIntervalSeconds = refreshIntervalSeconds;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public int getCleanMode() {
        return cleanMode;
    }

    public int getSupportKind() {
        return supportKind;
    }

    public void setCountryUnitFreqCap(int countryUnitFreqCap) {
        this.countryUnitFreqCap = countryUnitFreqCap;
    }

    public void setExpireIntervalSeconds(long expireIntervalSeconds) {
        this.expireIntervalSeconds = expireIntervalSeconds;
    }

    public void setSettingTag(String settingTag) {
        this.settingTag = settingTag;
    }

    public void setCryptoEnabled(boolean value) {
        cryptoEnabled = value;
    }

    public int getCleanCount() {
        return cleanCount;
    }

    public List<AdEntry> getAdList() {
        return adList;
    }

    public void setRetentionSeconds(int retentionSeconds) {
        this.retentionSeconds = retentionSeconds;
    }

    public void setSessionSeconds(long value) {
        sessionSeconds = value;
    }

    public void setLocaleDetail(String localeDetail) {
        this.localeDetail = localeDetail;
    }

    public void setDebugEnabled(boolean value) {
        debugEnabled = value;
    }

    public int getCleanIntervalSeconds() {
        return cleanIntervalSeconds;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setSupportKind(int supportKind) {
        this.supportKind = supportKind;
    }

    public void setPollIntervalSeconds(long value) {
        pollIntervalSeconds = value;
    }

    public void setLocaleDetailAlt(String localeDetailAlt) {
        this.localeDetailAlt = localeDetailAlt;
    }

    public void setHostCheckEnabled(boolean value) {
        hostCheckEnabled = value;
    }

    public int getTrackMode() {
        return trackMode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setCheckInterval(long value) {
        checkInterval = value;
    }

    public void setLocaleMessage(String localeMessage) {
        this.localeMessage = localeMessage;
    }

    public JSONArray getRawArray() {
        return rawArray;
    }

    public SettingConfig getSettingConfig() {
        return settingConfig;
    }

    public void setSettingMode(int settingMode) {
        this.settingMode = settingMode;
    }

    public void setLocaleButton(String text) {
        localeButton = text;
    }

    public JSONObject getRawObject() {
        return rawObject;
    }

    public String getSettingTag() {
        return settingTag;
    }

    public void setSwitchValue(int switchValue) {
        this.switchValue = switchValue;
    }

    public void setLocaleTitle(String text) {
        localeTitle = text;
    }

    public String getBidText() {
        return bidText;
    }

    public Map<String, StringListConfig> getParsedSettings() {
        return parsedSettings;
    }

    public void setTimeoutSeconds(int value) {
        timeoutSeconds = value;
    }

    public void setPrimaryHost(String host) {
        primaryHost = host;
    }

    public long getSessionSeconds() {
        return sessionSeconds;
    }

    public int getSettingMode() {
        return settingMode;
    }

    /**
     * Also writes the static ClickConfig.adLimit, so the last settings object to set a limit
     * decides it for every reader of ClickConfig.
     */
    public void setAdLimit(int value) {
        adLimit = value;
        ClickConfig.adLimit = value;
    }

    public void setSecondaryHost(String host) {
        secondaryHost = host;
    }

    public int getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    public int getSwitchValue() {
        return switchValue;
    }

    public void setReservedCount(int value) {
        reservedCount = value;
    }

    /**
     * A non-empty value is decoded and handed to SettingSourceManager at once, while the field
     * keeps the encoded form.
     */
    public void setSettingSource(String settingSource) {
        this.settingSource = settingSource;
        if (!TextUtils.isEmpty(settingSource)) {
            SettingSourceManager.getInstance().updateSource(CodecUtil.decode(settingSource));
        }
    }

    public int getRequestSwitch() {
        return requestSwitch;
    }

    public String getLocaleDetail() {
        return localeDetail;
    }

    public void setNetworkMode(int value) {
        // Forwarded to NetConfigManager on every call, including during parsing.
        networkMode = value;
        NetConfigManager.getInstance().setNetworkMode(value);
    }

    public void setReservedText(String text) {
        reservedText = text;
    }

    /**
     * Converts the stored seconds to milliseconds: 10 gives 10000.
     */
    public long getPollIntervalMillis() {
        return pollIntervalSeconds * 1000L;
    }

    public String getLocaleDetailAlt() {
        return localeDetailAlt;
    }

    public void setRetryCount(int value) {
        retryCount = value;
    }

    public void setDetailText(String text) {
        detailText = text;
    }

    public int getQueueLimit() {
        return queueLimit;
    }

    public String getLocaleMessage() {
        return localeMessage;
    }

    public void setReportRate(int value) {
        reportRate = value;
    }

    public void setDefaultedText(String text) {
        defaultedText = text;
    }

    public long getCheckInterval() {
        return checkInterval;
    }

    public String getLocaleButton() {
        return localeButton;
    }

    public void setReportSwitch(int value) {
        reportSwitch = value;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

    public int getUploadSwitch() {
        return uploadSwitch;
    }

    public String getLocaleTitle() {
        return localeTitle;
    }

    public void setIdleValue(int value) {
        idleValue = value;
    }

    public void setServerNote(String serverNote) {
        this.serverNote = serverNote;
    }

    public int getStorageSwitch() {
        return storageSwitch;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTokenValue(int value) {
        tokenValue = value;
    }

    public void setCacheText(String text) {
        cacheText = text;
    }

    public int getLogSwitch() {
        return logSwitch;
    }

    @Override
    public String toString() {
        // Only settingMode, ttlSeconds and debugEnabled appear, each after a fixed label.
        return UnityPlayerActivity.adjustValue("") + settingMode + UnityPlayerActivity.adjustValue("") + ttlSeconds
                + UnityPlayerActivity.adjustValue("") + debugEnabled;
    }

    public String getPrimaryHost() {
        return primaryHost;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setAppText(String appText) {
        this.appText = appText;
    }

    public int getEventSwitch() {
        return eventSwitch;
    }

    public String getSecondaryHost() {
        return secondaryHost;
    }

    public void setPort(int port) {
        // Applied to both the primary and the secondary port in NetConfigManager;
        // parseSettingsFrom calls this only for values from 1 to 65534.
        this.port = port;
        NetConfigManager.getInstance().setPrimaryPort(port);
        NetConfigManager.getInstance().setSecondaryPort(port);
    }

    public void setSdkText(String sdkText) {
        this.sdkText = sdkText;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getSyncInterval() {
        return syncInterval;
    }

    public void setPortMode(int portMode) {
        this.portMode = portMode;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public ArrayList<Integer> getExcludedIds() {
        return excludedIds;
    }

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    public void setFootnoteText(String footnoteText) {
        this.footnoteText = footnoteText;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public RequestSettings getRequestSettings() {
        return requestSettings;
    }

    public void setConnectSwitch(int connectSwitch) {
        this.connectSwitch = connectSwitch;
    }

    public void setBidText(String text) {
        bidText = text;
    }

    public int getDebugLevel() {
        return debugLevel;
    }

    public LocalizedTexts getLocalizedTexts() {
        return localizedTexts;
    }

    public void setLoadTimeoutMillis(int loadTimeoutMillis) {
        this.loadTimeoutMillis = loadTimeoutMillis;
    }

    /**
     * An empty value is ignored and the previous one kept. ControllerManager receives a value only
     * while it holds none, so the first non-empty value stays there and later ones update only
     * this object.
     */
    public void setSyncValue(String syncValue) {
        if (!TextUtils.isEmpty(syncValue)) {
            this.syncValue = syncValue;
            if (TextUtils.isEmpty(ControllerManager.getInstance().getSyncValue())) {
                ControllerManager.getInstance().setSyncValue(this.syncValue);
            }
        }
    }

    public int getOverrideMode() {
        return overrideMode;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public String getOmidJsServiceUrl() {
        return omidJsServiceUrl;
    }

    public String getOmidJsH5Url() {
        return omidJsH5Url;
    }

    public String getSettingUrl() {
        return settingUrl;
    }

    /**
     * Texts read from a nested settings object, each falling back to an app string resource when
     * its key is missing.
     */
    public static class LocalizedTexts {
        private String messageText;
        private JSONArray optionTexts;
        private String noticeText;
        private String confirmText;
        private String cancelText;
        private String titleText;

        /**
         * A null object is treated as empty, so every text comes from its string resource. The
         * context from ControllerManager must be non-null, because each default is resolved
         * through getString before the object is consulted, even when the key is present.
         */
        public static LocalizedTexts fromJson(JSONObject object) {
            if (object == null) {
                object = new JSONObject();
            }
            LocalizedTexts texts = new LocalizedTexts();
            Context context = ControllerManager.getInstance().getContext();
            String defaultTitle = context.getString(ResourceUtil.getResourceId(context,
                    UnityPlayerActivity.adjustValue(""),
                    ""));
            texts.titleText = object.optString(UnityPlayerActivity.adjustValue(""), defaultTitle);
            String defaultMessage = context.getString(ResourceUtil.getResourceId(context,
                    UnityPlayerActivity.adjustValue(""),
                    ""));
            texts.messageText = object.optString(UnityPlayerActivity.adjustValue(""), defaultMessage);
            String defaultConfirm = context.getString(ResourceUtil.getResourceId(context,
                    UnityPlayerActivity.adjustValue(""),
                    ""));
            texts.confirmText = object.optString(UnityPlayerActivity.adjustValue(""), defaultConfirm);
            String defaultCancel = context.getString(ResourceUtil.getResourceId(context,
                    UnityPlayerActivity.adjustValue(""),
                    ""));
            texts.cancelText = object.optString(UnityPlayerActivity.adjustValue(""), defaultCancel);
            String defaultNotice = context.getString(ResourceUtil.getResourceId(context,
                    UnityPlayerActivity.adjustValue(""),
                    ""));
            texts.noticeText = object.optString(UnityPlayerActivity.adjustValue(""), defaultNotice);
            // When the array is missing, a default of six resource strings is built; a present
            // array is used as it is.
            texts.optionTexts = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
            if (texts.optionTexts == null) {
                texts.optionTexts = new JSONArray();
                texts.optionTexts.put(context.getString(ResourceUtil.getResourceId(context,
                        UnityPlayerActivity.adjustValue(""),
                        "")));
                texts.optionTexts.put(context.getString(ResourceUtil.getResourceId(context,
                        UnityPlayerActivity.adjustValue(""),
                        "")));
                texts.optionTexts.put(context.getString(ResourceUtil.getResourceId(context,
                        UnityPlayerActivity.adjustValue(""),
                        "")));
                texts.optionTexts.put(context.getString(ResourceUtil.getResourceId(context,
                        UnityPlayerActivity.adjustValue(""),
                        "")));
                texts.optionTexts.put(context.getString(ResourceUtil.getResourceId(context,
                        UnityPlayerActivity.adjustValue(""),
                        "")));
                texts.optionTexts.put(context.getString(ResourceUtil.getResourceId(context,
                        UnityPlayerActivity.adjustValue(""),
                        "")));
            }
            return texts;
        }

        public String getMessageText() {
            return messageText;
        }

        public JSONArray getOptionTexts() {
            return optionTexts;
        }

        public String getNoticeText() {
            return noticeText;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getTitleText() {
            return titleText;
        }
    }

    /**
     * Four optional string lists parsed from one object; a list whose array is missing stays null
     * rather than empty.
     */
    public static class StringListConfig {
        private List<String> primaryValues;
        private List<String> secondaryValues;
        private List<String> leadingValues;
        private List<String> trailingValues;

        public List<String> getPrimaryValues() {
            return primaryValues;
        }

        /**
         * Each list is replaced only when its array is present, so a reused instance keeps its
         * earlier lists for absent keys. An exception stops parsing at that point and keeps the
         * lists already read; it is printed only when MBridgeConstans.DEBUG is set.
         */
        public void parseFrom(JSONObject object) {
            try {
                JSONArray leadingArray = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (leadingArray != null) {
                    leadingValues = JsonUtil.toStringList(leadingArray);
                }
                JSONArray trailingArray = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (trailingArray != null) {
                    trailingValues = JsonUtil.toStringList(trailingArray);
                }
                JSONArray secondaryArray = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (secondaryArray != null) {
                    secondaryValues = JsonUtil.toStringList(secondaryArray);
                }
                JSONArray primaryArray = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (primaryArray != null) {
                    primaryValues = JsonUtil.toStringList(primaryArray);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        public List<String> getSecondaryValues() {
            return secondaryValues;
        }

        public List<String> getLeadingValues() {
            return leadingValues;
        }

        public List<String> getTrailingValues() {
            return trailingValues;
        }
    }
}
