/*
 * Loads app-level and per-unit configuration from the network and stores it through
 * SettingManager, with NetConfigManager as the shared state that decides which host is called.
 * fetchFromServer first gathers an IP list, either from a copy in shared preferences that is under
 * a day old or from ipListUrl, and then calls requestSettings, which either fetches settings or
 * loops back to the IP list depending on canRequestSettings. fetchSettings and fetchExtras both go
 * through sendRequest, which signs the request with an MD5 of appId plus appKey and picks the
 * primary host, the secondary host or the current IP list entry. Each fetch records a metric
 * through reportResult: step 3 when sent, 1 on success and 2 on failure. A successful app fetch
 * then also triggers the CDN, state and OMSDK updates.
 */
package com.mbridge.msdk.setting;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.net.handler.StringResponseHandler;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.same.net.wrapper.JsonResponseHandler;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.tools.ConfigDataManager;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.omsdk.OmsdkInitializer;
import com.mbridge.msdk.setting.net.SettingParamsRequest;
import com.mbridge.msdk.setting.util.SettingCache;
import com.mbridge.msdk.setting.util.SettingStateManager;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingLoader {
    private static final String TAG = "";

    /**
     * Fetches the setting of one ad unit, but only when SettingManager reports that the cached
     * entry needs refreshing and the request interval has passed; otherwise it returns without a
     * request or a metric.
     */
    public void requestUnitSetting(final Context context, String appId,
                                   String appKey, String unitId) {
        String empty = UnityPlayerActivity.adjustValue("");
        // If either appId or appKey is empty, both are replaced by the controller's values, so a
        // given id is never paired with the global key.
        String actualAppId = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                ? ControllerManager.getInstance().getAppId()
                : appId;
        String actualAppKey = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                ? ControllerManager.getInstance().getAppKey()
                : appKey;
        
        SettingManager manager = SettingManager.getInstance();
        if (manager.shouldRefreshConfig(unitId, actualAppId)
                && manager.checkRequestInterval(actualAppId, 2, unitId)) {
            RequestParams params = new RequestParams();
            // The unit id is wrapped between two fixed strings before it goes into the request.
            String cacheKey = UnityPlayerActivity.adjustValue("") + unitId
                    + UnityPlayerActivity.adjustValue("");
            params.putParam(UnityPlayerActivity.adjustValue(""), cacheKey);
            params.putParam(UnityPlayerActivity.adjustValue(""), actualAppId);
            // The sign is the MD5 of the id and key joined together, the same scheme sendRequest
            // uses.
            String appSign = SameMD5.getMD5(actualAppId + actualAppKey);
            params.putParam(UnityPlayerActivity.adjustValue(""), appSign);
            // The cached entry's MD5 is sent as empty when it is null or empty; an exception while
            // reading the entry is logged and the request proceeds without that parameter.
            try {
                String cachedMd5 = SettingManager.getInstance()
                        .findEntryOrDefault(actualAppId, unitId).getSettingMd5();
                params.putParam(UnityPlayerActivity.adjustValue(""),
                        TextUtils.isEmpty(cachedMd5) ? empty : cachedMd5);
            } catch (Throwable t) {
                LogUtil.e(TAG, t.getMessage());
            }

            JsonResponseHandler handler = new JsonResponseHandler() {
                @Override
                public void onSuccessData(JSONObject data) {
                    String settingKey = UnityPlayerActivity.adjustValue("");
                    boolean isSuccess;
                    // Validity is checked first; an exception here leaves the handler with no
                    // metric reported.
                    try {
                        isSuccess = DeviceUtil.isValid(data);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                        return;
                    }
                    String defaultValue = UnityPlayerActivity.adjustValue("");
                    try {
                        // An invalid response only refreshes the stored entry's timestamp and
                        // keeps its content.
                        if (!isSuccess) {
                            SettingManager.getInstance().touchEntryTimestamp(actualAppId, unitId);
                        } else {
                            String statusCode = data.optString("", defaultValue);
                            String settingJson = data.optString(settingKey, defaultValue);
                            JSONArray adnArray = data.optJSONArray(UnityPlayerActivity.adjustValue(""));
                            // Only the first object of the array is stored; a missing or empty
                            // array stores nothing, yet the success metric below is still
                            // reported.
                            if (adnArray != null && adnArray.length() > 0) {
                                JSONObject adnConfig = adnArray.optJSONObject(0);
                                // When the flag equals 1, the new object is merged onto the JSON
                                // already stored for this app and unit; if that stored string
                                // fails to parse, the unmerged object is saved instead.
                                boolean needMerge = data.optInt(UnityPlayerActivity.adjustValue(""), 0) == 1;
                                if (needMerge) {
                                    String existing = SettingManager.getInstance()
                                            .getPrefString(actualAppId, unitId);
                                    if (!TextUtils.isEmpty(existing)) {
                                        try {
                                            JSONObject existingObj = MintegralNetworkBridge
                                                    .jsonObjectInit(existing);
                                            adnConfig = SettingManager.getInstance()
                                                    .mergeJson(existingObj, adnConfig);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // A current timestamp, the status code and the setting string from
                                // the outer response are copied into the object before it is saved
                                // as a string.
                                adnConfig.put(
                                        UnityPlayerActivity.adjustValue(""),
                                        System.currentTimeMillis());
                                adnConfig.put("", statusCode);
                                adnConfig.put(settingKey, settingJson);
                                SettingManager.getInstance().saveEntry(actualAppId, unitId,
                                        adnConfig.toString());
                            }
                        }
                        // Type 1 marks a unit request in the metrics, while fetchSettings reports
                        // type 0.
                        reportResult(1, 1, defaultValue);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    reportResult(2, 1, UnityPlayerActivity.adjustValue(""));
                }
            };
            
            handler.setUnitId(unitId);
            SettingParamsRequest request = new SettingParamsRequest(context);
            // The unit request always goes to the active host and never substitutes an IP list
            // entry, unlike sendRequest.
            String url = NetConfigManager.getInstance().useSecondaryHost
                    ? NetConfigManager.getInstance().secondaryHost
                    : NetConfigManager.getInstance().primaryHost;
            request.get(1, url, params, handler,
                    UnityPlayerActivity.adjustValue(""), 60000L);
            // Step 3 is reported as soon as the request is handed off, before any response
            // arrives.
            reportResult(3, 1, empty);
        }
    }

    /**
     * While ipListRequested stays true a repeated call returns at once: the flag is set before any
     * work and cleared only on a network error or an exception.
     */
    public void fetchFromServer(Context context, String appId, String appKey) {
        try {
            if (NetConfigManager.getInstance().ipListRequested) {
                return;
            }

            NetConfigManager.getInstance().ipListRequested = true;
            // If the stored value comes back null, unboxing it in the comparison below throws, and
            // the outer catch clears the flag.
            Long lastUpdateTime = SharedPreferenceManager.getInstance()
                    .getLong(UnityPlayerActivity.adjustValue(""));
            // With a stored time T, the cached list is used while now is below T + 86,400,000 ms;
            // at or after that, or when the cached string is empty, the list is fetched again.
            long currentTime = System.currentTimeMillis();
            // Reuse the stored IP list while it is less than a day old
            if (currentTime < lastUpdateTime + 24 * 60 * 60 * 1000L) {
                String cachedIps = SharedPreferenceManager.getInstance()
                        .getString(UnityPlayerActivity.adjustValue(""));
                if (!TextUtils.isEmpty(cachedIps)) {
                    String[] ipList = cachedIps
                            .split(UnityPlayerActivity.adjustValue(""));
                    int i = 0;
                    while (i < ipList.length) {
                        String ip = ipList[i];
                        // Each trimmed, non-empty entry is added once: knownIps guards against
                        // duplicates across calls, while ipList keeps insertion order so ipIndex
                        // can point into it.
                        if (!TextUtils.isEmpty(ip.trim())
                                && !NetConfigManager.getInstance().knownIps.contains(ip
                                        .trim())) {
                            NetConfigManager.getInstance().knownIps.add(ip.trim());
                            NetConfigManager.getInstance().ipList.add(ip.trim());
                        }
                        i++;
                    }
                    // Settings are requested right after the cached list is merged, and the return
                    // skips the network fetch.
                    requestSettings(context, appId, appKey);
                    return;
                }
            }
            
            RequestParams params = new RequestParams();
            RequestExecutor executor = new RequestExecutor(context.getApplicationContext());
            String url = NetConfigManager.getInstance().ipListUrl;
            executor.get(0, url, params, new StringResponseHandler() {
                @Override
                public void handleResult(String body) {
                    LogUtil.d(TAG, UnityPlayerActivity.adjustValue("")
                            + body);
                    // An empty body neither updates the cache nor requests settings, and
                    // ipListRequested stays true, so later calls to this method return early.
                    if (!TextUtils.isEmpty(body)) {
                        // The timestamp and body are stored together so a call within the next day
                        // can reuse them.
                        SharedPreferenceManager.getInstance().putLong(
                                UnityPlayerActivity.adjustValue(""),
                                System.currentTimeMillis());
                        SharedPreferenceManager.getInstance().putString(
                                UnityPlayerActivity.adjustValue(""),
                                body);
                        String[] ipList = body.split(
                                UnityPlayerActivity.adjustValue(""));
                        for (String ip : ipList) {
                            if (!TextUtils.isEmpty(ip.trim())
                                    && !NetConfigManager.getInstance().knownIps.contains(ip
                                            .trim())) {
                                NetConfigManager.getInstance().knownIps
                                        .add(ip.trim());
                                NetConfigManager.getInstance().ipList
                                        .add(ip.trim());
                            }
                        }
                        requestSettings(context, appId, appKey);
                    }
                }

                @Override
                public void handleError(String message) {
                    // Clearing the flag lets the next call to fetchFromServer try again.
                    NetConfigManager.getInstance().ipListRequested = false;
                    LogUtil.d(TAG,
                            UnityPlayerActivity.adjustValue("")
                                    + message);
                }
            }, UnityPlayerActivity.adjustValue(""), 60000L);
            return;
        } catch (Throwable t) {
            NetConfigManager.getInstance().ipListRequested = false;
            LogUtil.e(TAG, t.getMessage());
        }
    }

    /**
     * Right after the IP list is loaded ipListRequested is already true, so a call to
     * fetchFromServer here returns at once; after a failure that cleared the flag, it starts a new
     * IP list fetch.
     */
    private void requestSettings(Context context, String appId, String appKey) {
        if (!NetConfigManager.getInstance().canRequestSettings()) {
            fetchFromServer(context, appId, appKey);
        } else {
            fetchSettings(context, appId, appKey);
        }
    }

    public void fetchSettings(final Context context, final String appId,
                              final String appKey) {
        // A null context returns before any handler is created or metric is reported.
        if (context == null) {
            return;
        }
        
        JsonResponseHandler handler = new JsonResponseHandler() {
            @Override
            public void onFailure(String error) {
                try {
                    reportResult(2, 0, error);
                } catch (Throwable t) {
                    LogUtil.e(TAG, t.getMessage());
                }

                // A failure on the primary host increments primaryFailCount, while on the
                // secondary host it advances ipIndex; with a two-entry list, two secondary
                // failures move ipIndex from 0 to 2, outside the list, so sendRequest falls back
                // to the secondary host itself.
                if (!NetConfigManager.getInstance().useSecondaryHost) {
                    NetConfigManager.getInstance().primaryFailCount++;
                } else {
                    NetConfigManager.getInstance().ipIndex++;
                }
                requestSettings(context, appId, appKey);
                // Pending reports are flushed after each failure as well as after a successful
                // response.
                sendPendingReports();
                LogUtil.e(TAG, UnityPlayerActivity.adjustValue("")
                        + error);
            }

            @Override
            public void onSuccessData(JSONObject data) {
                String stateKey = UnityPlayerActivity.adjustValue("");
                String tmbKey = UnityPlayerActivity.adjustValue("");
                try {
                    reportResult(1, 0, UnityPlayerActivity.adjustValue(""));
                } catch (Throwable t) {
                    LogUtil.e(TAG, t.getMessage());
                }

                try {
                    // An invalid response only updates the app's timestamp, and none of the
                    // storing steps below run.
                    if (!DeviceUtil.isValid(data)) {
                        SettingManager.getInstance().updateTimestamp(appId);
                    } else {
                        // A flag of 1 asks for a merge onto the stored app JSON; a parse failure
                        // leaves the response unmerged.
                        if (data.optInt(UnityPlayerActivity.adjustValue(""), 0) == 1) {
                            String cachedJson = SettingManager.getInstance()
                                    .getStoredJson(appId);
                            if (!TextUtils.isEmpty(cachedJson)) {
                                try {
                                    JSONObject cachedObj = MintegralNetworkBridge.jsonObjectInit(
                                            cachedJson);
                                    data = SettingManager.getInstance()
                                            .mergeJson(cachedObj, data);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, e.getMessage());
                                }
                            }
                        }

                        SettingUtils.prepare(data);
                        data.put(UnityPlayerActivity.adjustValue(""),
                                System.currentTimeMillis());

                        // When the response omits the address of the active host, its default from
                        // NetConfigManager is written in, so the saved JSON carries one.
                        if (NetConfigManager.getInstance().useSecondaryHost) {
                            String tmbAddress = data.optString(tmbKey);
                            if (TextUtils.isEmpty(tmbAddress)) {
                                data.put(tmbKey, NetConfigManager.getInstance().secondaryDefault);
                            }
                        } else {
                            String settingCdn = data.optString("");
                            if (TextUtils.isEmpty(settingCdn)) {
                                data.put("", NetConfigManager.getInstance().primaryDefault);
                            }
                        }

                        // initOmsdk below reads the settings back through loadSettings(appId), so
                        // this save must come before it.
                        SettingManager.getInstance().saveSettings(appId, data.toString());
                        NetConfigManager.getInstance().reload();

                        SettingUtils.refresh();

                        // A failure starting the CDN fetch is caught here, so the state update and
                        // OMSDK setup below still run.
                        try {
                            String cdnResource = data.optString("");
                            if (!TextUtils.isEmpty(cdnResource)) {
                                SettingCache.getInstance().fetchSetting(context, cdnResource);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }

                        String stateConfig = data.optString(stateKey);
                        if (!TextUtils.isEmpty(stateConfig)) {
                            SettingStateManager.getInstance().update(context, stateConfig);
                        }

                        initOmsdk(context, appId);
                    }
                    // Runs for both valid and invalid responses, but is skipped if any step above
                    // throws.
                    sendPendingReports();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        };
        
        sendRequest(context, appId, appKey,
                UnityPlayerActivity.adjustValue(""), handler);
        // Step 3 is recorded once the request has been handed to the executor.
        reportResult(3, 0, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * Builds one metrics bundle holding the state id, the step (1 success, 2 failure, 3 sent) and
     * the type (0 app settings, 1 unit), and reports it under a trace id; the domain for type 0 is
     * resolved like sendRequest, including IP list entries, while type 1 uses only the active
     * host.
     */
    private void reportResult(int step, int type, String message) {
        String traceId = UnityPlayerActivity.adjustValue("");
        try {
            MetricsEntry entry = new MetricsEntry();
            MetricsBundle bundle = new MetricsBundle();

            bundle.put(UnityPlayerActivity.adjustValue(""), traceId);
            bundle.put(UnityPlayerActivity.adjustValue(""),
                    Integer.valueOf(NetConfigManager.getInstance().stateId));
            bundle.put(UnityPlayerActivity.adjustValue(""),
                    Integer.valueOf(step));
            bundle.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(type));

            String domain;
            if (type == 0) {
                domain = getSettingUrl();
            } else if (NetConfigManager.getInstance().useSecondaryHost) {
                domain = NetConfigManager.getInstance().secondaryHost;
            } else {
                domain = NetConfigManager.getInstance().primaryHost;
            }
            bundle.put(UnityPlayerActivity.adjustValue(""), domain);
            bundle.put(UnityPlayerActivity.adjustValue(""), message);

            entry.add(traceId, bundle);
            MetricsManager.getInstance().report(traceId, entry);
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }
    }

    // Prefers the current entry of the IP list over the host once that list is in use
    private String getSettingUrl() {
        String baseUrl = NetConfigManager.getInstance().useSecondaryHost
                ? NetConfigManager.getInstance().secondaryHost
                : NetConfigManager.getInstance().primaryHost;
        try {
            // The IP entry is used only when the secondary host is active, the IP list was
            // requested and ipIndex is still inside the list, and the entry must start with one of
            // two prefixes; otherwise the host stays.
            if (NetConfigManager.getInstance().useSecondaryHost
                    && NetConfigManager.getInstance().ipListRequested
                    && NetConfigManager.getInstance().ipIndex
                    < NetConfigManager.getInstance().ipList.size()) {
                String mappedIp = NetConfigManager.getInstance().ipList.get(
                        NetConfigManager.getInstance().ipIndex);
                if (!TextUtils.isEmpty(mappedIp) &&
                        (mappedIp.startsWith(UnityPlayerActivity.adjustValue("")) ||
                         mappedIp.startsWith(UnityPlayerActivity.adjustValue("")))) {
                    baseUrl = mappedIp + UnityPlayerActivity.adjustValue("");
                }
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }
        return baseUrl;
    }

    private void sendPendingReports() {
        try {
            // Uses the controller's stored context rather than the context passed to the fetch.
            Context context = ControllerManager.getInstance().getContext();
            ReportSender sender = new ReportSender(context);
            sender.send();
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }
    }

    /**
     * Shared by fetchSettings and fetchExtras: it adds appId, the sign, the stored setting
     * version, the state id once the IP list was requested, and the unit id, then sends through
     * SettingParamsRequest. A null context sends nothing, so the handler is never called.
     */
    public void sendRequest(Context context, String appId, String appKey,
                            String unitId, JsonResponseHandler handler) {
        String empty = UnityPlayerActivity.adjustValue("");
        if (context == null) {
            return;
        }
        
        RequestParams params = new RequestParams();
        params.putParam(UnityPlayerActivity.adjustValue(""), appId);
        
        String sign = SameMD5.getMD5(appId + appKey);
        params.putParam(UnityPlayerActivity.adjustValue(""), sign);

        try {
            // A missing stored version is sent as empty, and an exception while loading it only
            // drops this parameter.
            String version = SettingManager.getInstance().loadSettings(appId).getSettingVersion();
            params.putParam(UnityPlayerActivity.adjustValue(""),
                    TextUtils.isEmpty(version) ? empty : version);
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }

        if (NetConfigManager.getInstance().ipListRequested) {
            String stateId = NetConfigManager.getInstance().stateId + empty;
            params.putParam(UnityPlayerActivity.adjustValue(""), stateId);
        }

        params.putParam(UnityPlayerActivity.adjustValue(""), unitId);
        RequestExecutor executor = new SettingParamsRequest(context);
        
        // Same host choice as getSettingUrl: with the secondary host active, ipIndex 1 and a
        // two-entry list, the second entry plus a fixed suffix becomes the URL; with ipIndex 2 the
        // secondary host is used.
        String baseUrl = NetConfigManager.getInstance().useSecondaryHost
                ? NetConfigManager.getInstance().secondaryHost
                : NetConfigManager.getInstance().primaryHost;
        try {
            if (NetConfigManager.getInstance().useSecondaryHost
                    && NetConfigManager.getInstance().ipListRequested
                    && NetConfigManager.getInstance().ipIndex
                    < NetConfigManager.getInstance().ipList.size()) {
                String mappedIp = NetConfigManager.getInstance().ipList.get(
                        NetConfigManager.getInstance().ipIndex);
                if (!TextUtils.isEmpty(mappedIp) &&
                        (mappedIp.startsWith(UnityPlayerActivity.adjustValue("")) ||
                         mappedIp.startsWith(UnityPlayerActivity.adjustValue("")))) {
                    baseUrl = mappedIp + UnityPlayerActivity.adjustValue("");
                }
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }
        
        executor.get(1, baseUrl, params, handler,
                UnityPlayerActivity.adjustValue(""), 60000L);
    }

    /**
     * Requests extra configuration; failures are ignored, and on success the string under one key,
     * when present, is passed to ConfigDataManager.
     */
    public void fetchExtras(final Context context, String appId, String appKey) {
        JsonResponseHandler handler = new JsonResponseHandler() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccessData(JSONObject data) {
                if (data != null) {
                    String key = UnityPlayerActivity.adjustValue("");
                    if (data.has(key)) {
                        try {
                            String extras = data.getString(key);
                            ConfigDataManager.getInstance().update(extras);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }
                }
            }
        };
        String unitId = UnityPlayerActivity.adjustValue("");
        sendRequest(context, appId, appKey, unitId, handler);
    }

    /**
     * Copies the two OMID URLs from the stored settings into MBridgeConstans, then initializes
     * OMSDK and updates its JS; if loadSettings returns null, the constants keep their previous
     * values.
     */
    private void initOmsdk(Context context, String appId) {
        SettingManager manager = SettingManager.getInstance();
        if (manager != null) {
            AppSettings config = manager.loadSettings(appId);
            if (config != null) {
                MBridgeConstans.OMID_JS_SERVICE_URL = config.getOmidJsServiceUrl();
                MBridgeConstans.OMID_JS_H5_URL = config.getOmidJsH5Url();
            }
        }
        OmsdkInitializer.initialize(context);
        OmsdkInitializer.updateJs(context);
    }
}
