/*
 * Builds the JSON payloads used to report ads from AdInfo models. buildAdJson makes the per-ad
 * body. buildTouchInfo wraps a click position around either a template's child ads or a single ad.
 * buildAdInfoJson merges the ad's own JSON, SDK info, network details, the touch point and
 * placement JSON, reports progress through an optional JsonCallback and leaves its status in the
 * static lastMessage. Key names come from adjustValue calls, so the layout depends on call order.
 * The builders swallow exceptions and return partial objects or null.
 */
package com.bytedance.sdk.openadsdk.core.report.json;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.CoreUtils;
import com.bytedance.sdk.openadsdk.core.placement.cache.PlacementJsonCache;
import com.bytedance.sdk.openadsdk.core.placement.callback.JsonCallback;
import com.bytedance.sdk.openadsdk.core.SdkInfoHelper;
import com.bytedance.sdk.openadsdk.core.model.AdKeyValue;
import com.bytedance.sdk.openadsdk.core.model.AdPlacementInfo;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdPlatformInfo;
import com.bytedance.sdk.openadsdk.core.model.AdInteractionData;
import com.bytedance.sdk.openadsdk.core.model.template.TemplateAssetInfo;
import com.bykv.vk.openvk.download.DownloadTask;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.adexpress.template.factory.TemplateFactory;
import com.safedk.android.internal.partials.PangleNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告上报JSON构造统一管理
 */
public class AdJsonUtils {
    /**
     * Status text of the latest buildAdInfoJson call, readable through getLastMessage; being
     * static, it holds only the most recent call's result.
     */
    private static String lastMessage = "";
    /**
     * Public and mutable; putNetworkInfo writes it into the network object for template type 9.
     */
    public static String defaultValue = "";

    /**
     * Prefers the asset's own URL and falls back to the URL of the template found by the asset's
     * template id; if both are empty the empty URL is returned, and a null asset yields
     * adjustValue("").
     */
    private static String getSourceName(AdInfo.AdAssetInfo assetInfo) {
        if (assetInfo != null) {
            String sourceName = assetInfo.getUrl();
            if (TextUtils.isEmpty(sourceName)) {
                TemplateInfo templateInfo = TemplateFactory.getTemplateInfo(assetInfo.getTemplateId());
                if (templateInfo != null) {
                    sourceName = templateInfo.getUrl();
                }
            }
            return sourceName;
        }
        return UnityPlayerActivity.adjustValue("");
    }

    /**
     * AdManager.buildInfo fills the given object in place, so on an exception the caller still
     * gets whatever was written before the failure.
     */
    private static JSONObject buildBaseJson(AdInfo adInfo) {
        JSONObject info = new JSONObject();
        try {
            AdManager.buildInfo(info, adInfo);
        } catch (Exception e) {
            // ignored
        }
        return info;
    }

    /**
     * Always true; buildAdJson writes this constant into every ad body.
     */
    public static boolean isEnabled() {
        return true;
    }


    /**
     * Linear scan where the first matching pair wins and null entries are skipped; returns null
     * for a null ad, an empty or missing list, or no match. TextUtils.equals treats two nulls as
     * equal, so a null key matches an entry whose key is null.
     */
    public static String findValueByKey(AdInfo adInfo, String key) {
        if (adInfo == null) {
            return null;
        }

        List<AdKeyValue> keyValues = adInfo.getKeyValues();
        if (keyValues != null && keyValues.size() > 0) {
            for (AdKeyValue pair : keyValues) {
                if (pair != null && TextUtils.equals(key, pair.getKey())) {
                    return pair.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 将广告的key/value解析为 Map
     *
     * @return 有数据时返回一个Map，否则返回null
     */
    public static Map<String, String> buildParamMap(AdInfo adInfo) {
        // Null ad and empty key list both give null, not an empty map.
        if (adInfo == null) {
            return null;
        }
        List<AdKeyValue> tmpList = adInfo.getKeyValues();
        Map<String, String> map = null;
        // The extra key/value is only added inside this branch, so an ad with an extra pair but no
        // list still yields null.
        if (tmpList != null && tmpList.size() > 0) {
            map = new HashMap<>();
            for (AdKeyValue tmp : tmpList) {
                if (tmp != null) {
                    // Duplicate keys keep the value of the last entry in list order.
                    map.put(tmp.getKey(), tmp.getValue());
                }
            }

            // 额外的key/value也放入Map
            AdKeyValue extraKeyValue = adInfo.getExtraKeyValue();
            if (extraKeyValue != null) {
                // Put after the loop, so the extra pair overrides a list entry with the same key.
                map.put(extraKeyValue.getKey(), extraKeyValue.getValue());
            }
        }
        return map;
    }

    public static String getLastMessage() {
        return lastMessage;
    }

    /**
     * Null asset gives adjustValue("") instead of null, matching getSourceName.
     */
    private static String getMaterialText(AdInfo.AdAssetInfo assetInfo) {
        return assetInfo != null ? assetInfo.getText() : UnityPlayerActivity.adjustValue("");
    }

    /**
     * 构造点击位置及广告信息
     *
     * @param isClickBtn 是否是点击按钮
     */
    public static JSONObject buildTouchInfo(float posX, float posY, boolean isClickBtn, @NonNull AdInfo adinfo) {
        JSONObject info = new JSONObject();
        try {
            info.put(UnityPlayerActivity.adjustValue(""), "");
            JSONObject touchInfo = new JSONObject();
            // Coordinates are stored as given, with no scaling or bounds check.
            touchInfo.put(UnityPlayerActivity.adjustValue(""), posX);
            touchInfo.put(UnityPlayerActivity.adjustValue(""), posY);
            // The button flag is only written when true; absence means a non-button click.
            if (isClickBtn) {
                touchInfo.put(UnityPlayerActivity.adjustValue(""), true);
            }
            info.put(UnityPlayerActivity.adjustValue(""), touchInfo);

            // Only AdInteractionData instances whose isTemplate is true take the template branch;
            // all other ads go to the single-ad branch.
            boolean isInteractionAd = adinfo instanceof AdInteractionData;

            // 添加：模版的信息
            if (isInteractionAd && ((AdInteractionData) adinfo).isTemplate()) {
                JSONObject templateAdInfo = new JSONObject();
                info.put(UnityPlayerActivity.adjustValue(""), templateAdInfo);

                TemplateAssetInfo template = ((AdInteractionData) adinfo).getTemplateData();
                // If getTemplateData returns null, this dereference throws and the outer catch
                // makes the method return null.
                JSONObject templateInfo = template.toJson();
                if (TextUtils.isEmpty(template.getUrl())) {
                    // 没有url时用素材名补上
                    final String IDKey = UnityPlayerActivity.adjustValue("");
                    // Passing the template to getSourceName relies on TemplateAssetInfo being an
                    // AdAssetInfo; since the URL is empty here, the name comes from the template
                    // lookup by id.
                    templateInfo.put(IDKey, getSourceName(template));
                }
                templateAdInfo.put(UnityPlayerActivity.adjustValue(""), templateInfo);

                // 添加：模版的子广告
                JSONArray children = new JSONArray();
                info.put(UnityPlayerActivity.adjustValue(""), children);
                for (AdInfo adInfo : ((AdInteractionData) adinfo).getChildren()) {
                    // Children whose buildAdJson fails come back null and are skipped, so the
                    // array can be shorter than getChildren.
                    JSONObject curChildObj = buildAdJson(false, adInfo);
                    if (null != curChildObj) {
                        curChildObj.put("", getSourceName(adInfo.getAssetInfo()));
                        final String MATERIAL_TEXT_NAME = UnityPlayerActivity.adjustValue("");
                        curChildObj.put(MATERIAL_TEXT_NAME, getMaterialText(adInfo.getAssetInfo()));
                        children.put(curChildObj);
                    }
                }
            } else {
                // buildAdJson can return null; org.json's put with a null value removes the key
                // rather than storing null.
                info.put(UnityPlayerActivity.adjustValue(""), buildAdJson(false, adinfo));// 模版没有，非模版才有

                // 添加：非模版的2个素材元素
                info.put("", getSourceName(adinfo.getAssetInfo()));
                final String MATERIAL_TEXT_NAME = UnityPlayerActivity.adjustValue("");
                info.put(MATERIAL_TEXT_NAME, getMaterialText(adinfo.getAssetInfo()));

            }

        } catch (Exception e) {
            // Any failure discards the partly built object and returns null.
            return null;
        }

        return info;
    }

    public static JSONObject buildAdInfoJson(float posX, float posY, boolean isClickBtn, @NonNull AdInfo adinfo,
                                             String source, JsonCallback jsonCallback) {
        JSONObject info = null;
        // Reset before the null check, so a null ad leaves lastMessage empty.
        lastMessage = "";
        if (adinfo == null) {
            return null;
        }
        try {
            // Starts from the ad's own serialized form; fillVideoInfo then rewrites its
            // video/download entry for this source.
            info = adinfo.toJsonObject();
            fillVideoInfo(info, adinfo, source);

            JSONObject obj = AdManager.buildInfo(adinfo);
            final String SDK_INFO_NAME = UnityPlayerActivity.adjustValue("");
            obj.put(SDK_INFO_NAME, SdkInfoHelper.getSdkInfo());

            info.put(UnityPlayerActivity.adjustValue(""), obj);
            // The base object gets network info only when source matches the value checked in
            // putNetworkInfo.
            obj = buildBaseJson(adinfo);
            obj = putNetworkInfo(source, obj, adinfo);
            info.put(UnityPlayerActivity.adjustValue(""), obj);
            obj = new JSONObject();
            AdManager.fillBaseInfo(obj);
            obj.put(UnityPlayerActivity.adjustValue(""), "");

            info.put(UnityPlayerActivity.adjustValue(""), obj);

            obj = new JSONObject();
            // Same touch layout as buildTouchInfo, nested here under its own key.
            obj.put(UnityPlayerActivity.adjustValue(""), posX);
            obj.put(UnityPlayerActivity.adjustValue(""), posY);
            if (isClickBtn) {
                final String NAME = UnityPlayerActivity.adjustValue("");
                obj.put(NAME, true);
            }
            info.put(UnityPlayerActivity.adjustValue(""), obj);

            String callback = UnityPlayerActivity.adjustValue("");
            String placementValue = UnityPlayerActivity.adjustValue("");
            String message;
            if (jsonCallback != null) {
                // onStart fires before placement lookup; each path below then calls onSuccess or
                // onError.
                jsonCallback.onStart(placementValue);
            }
            AdPlacementInfo placementInfo = adinfo.getPlacementInfo();
            // An ad without placement info counts as success, and no placement JSON is attached.
            if (placementInfo == null) {
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(callback);
                }
                return info;
            }
            // Inline placement JSON wins over the cache, which is only queried when it is empty.
            String tem = placementInfo.getJson();
            if (!TextUtils.isEmpty(tem)) {
                // jsonObjectInit parses the string; malformed JSON throws into the catch below,
                // which reports error code 3.
                info.put("", PangleNetworkBridge.jsonObjectInit(tem));
                lastMessage = UnityPlayerActivity.adjustValue("");
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(callback);
                }
                return info;
            }
            // Cache lookup is keyed by the placement value plus the placement's key and value.
            tem = PlacementJsonCache.getInstance().query(placementValue, placementInfo.getKey(), placementInfo.getValue());
            if (!TextUtils.isEmpty(tem)) {
                info.put("", PangleNetworkBridge.jsonObjectInit(tem));
                lastMessage = UnityPlayerActivity.adjustValue("");
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(callback);
                }
                return info;
            }
            // Neither source had JSON: the message names the key and value, error code 3 is
            // reported, and info is still returned without placement data.
            message = UnityPlayerActivity.adjustValue("") + placementInfo.getKey()
                    + UnityPlayerActivity.adjustValue("") + placementInfo.getValue();
            lastMessage = message;
            if (jsonCallback != null) {
                jsonCallback.onError(3, message, UnityPlayerActivity.adjustValue(""));
            }
        } catch (Exception e) {
            // info may be null if toJsonObject threw, or partly filled if a later step did; either
            // is returned as is.
            String message = UnityPlayerActivity.adjustValue("") + e.getMessage();
            lastMessage = message;
            if (jsonCallback != null) {
                jsonCallback.onError(3, message,
                        UnityPlayerActivity.adjustValue(""));
            }
            return info;
        }
        return info;
    }

    /**
     * 通用上报尾巴加上网络类型、联盟名
     */
    private static JSONObject putNetworkInfo(String source, JSONObject obj, AdInfo adInfo) {
        // A null ad returns the object untouched.
        if (adInfo == null) {
            return obj;
        }
        try {
            // Only one source value gets network info; any other source returns the object
            // unchanged.
            if (!UnityPlayerActivity.adjustValue("").equals(source)) {
                return obj;
            }
            JSONObject networkObj = new JSONObject();
            String mediation = CoreUtils.getInstance().getAppName();
            networkObj.put(UnityPlayerActivity.adjustValue(""), mediation);
            final int networkType = CoreUtils.getInstance().getNetworkType();
            // Network type 0 adds nothing beyond the app name.
            if (networkType != 0) {
                int templateId = adInfo.getTemplateType();
                // Template type 9 stores defaultValue, type 10 stores the network type as text,
                // for example a prefix followed by "4" for type 4; other types add no field.
                if (9 == templateId) {
                    final String defaultName = UnityPlayerActivity.adjustValue("");
                    networkObj.put(defaultName, defaultValue);
                } else if (10 == templateId) {
                    final String NETWORK_TYPE_NAME = UnityPlayerActivity.adjustValue("");
                    networkObj.put(NETWORK_TYPE_NAME, UnityPlayerActivity.adjustValue("") + networkType);
                }
            }
            // Attached even when it holds only the app name; on an exception the object is
            // returned without it.
            obj.put(UnityPlayerActivity.adjustValue(""), networkObj);
        } catch (Exception e) {
            // ignored
        }
        return obj;
    }

    /**
     * 作用：只保留指定的字段，其余过滤
     */
    public static JSONObject filterJsonKeys(JSONObject json, JSONObject keysJson) {
        final String KEYS_NAME = UnityPlayerActivity.adjustValue("");
        final String LIST_NAME = UnityPlayerActivity.adjustValue("");
        final String DETAIL_NAME = UnityPlayerActivity.adjustValue("");
        // Null keysJson means no filtering, so json is returned as is; a null json gives an empty
        // object.
        if (keysJson == null) {
            return json;
        }
        JSONObject tem = new JSONObject();
        if (json == null) {
            return tem;
        }
        try {
            JSONArray keysArray = keysJson.optJSONArray(UnityPlayerActivity.adjustValue(""));
            // A missing or empty key array also returns the original json unfiltered.
            if (keysArray != null && keysArray.length() > 0) {
                for (int j = 0; j < keysArray.length(); j++) {
                    String key = keysArray.optString(j);
                    // Listed keys absent from json are skipped rather than added as null.
                    if (json.has(key)) {
                        tem.put(key, json.opt(key));
                    }
                }
                // These fixed fields are always carried over whether or not they are listed; opt
                // gives null for absent ones, and put with null removes them, so absent fields
                // stay absent.
                tem.put(DETAIL_NAME, json.opt(DETAIL_NAME));
                tem.put("", json.opt(""));
                tem.put(LIST_NAME, json.opt(LIST_NAME));
                tem.put("", json.opt(""));
                tem.put(KEYS_NAME, json.opt(KEYS_NAME));
                return tem;
            }
        } catch (Exception e) {
            // On failure the unfiltered original is returned.
            return json;
        }
        return json;
    }

    /**
     * 构造广告主体内容的JSON
     */

    public static JSONObject buildAdJson(boolean sloadId, @NonNull AdInfo adinfo) {
        JSONObject info = new JSONObject();
        try {
            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getAdId());
            // The id field is only written when an extra pair exists; an empty key falls back to
            // adjustValue("").
            if (adinfo.getExtraKeyValue() != null) {
                AdKeyValue extra = adinfo.getExtraKeyValue();
                final String ACT_ID_NAME = UnityPlayerActivity.adjustValue("");
                if (extra == null || TextUtils.isEmpty(adinfo.getExtraKeyValue().getKey())) {
                    info.put(ACT_ID_NAME, UnityPlayerActivity.adjustValue(""));
                } else {
                    info.put(ACT_ID_NAME, adinfo.getExtraKeyValue().getKey());
                }
            }

            JSONArray jsonArray = new JSONArray();
            int i = 0;
            if (adinfo.getKeyValues() != null) {
                // The list size is re-read each pass; a null entry throws, and the catch makes the
                // whole method return null.
                while (i < adinfo.getKeyValues().size()) {
                    AdKeyValue adKeyValue = adinfo.getKeyValues().get(i);
                    JSONObject keyValueJson = new JSONObject();
                    // Each entry records type, type name and key; values are not included.
                    keyValueJson.put(UnityPlayerActivity.adjustValue(""), adKeyValue.getType());
                    keyValueJson.put(UnityPlayerActivity.adjustValue(""), adKeyValue.getTypeName());
                    keyValueJson.put(UnityPlayerActivity.adjustValue(""), adKeyValue.getKey());
                    jsonArray.put(keyValueJson);
                    i++;
                }
            }
            info.put(UnityPlayerActivity.adjustValue(""), jsonArray);

            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getSource());
            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getDescription());
            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getCreativeType());
            info.put(UnityPlayerActivity.adjustValue(""), isEnabled());
            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getLogo());
            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getAppIcon());
            info.put(UnityPlayerActivity.adjustValue(""), adinfo.getFeedback());

            JSONObject platformObj = new JSONObject();

            AdPlatformInfo platformInfo = adinfo.getPlatformInfo();
            // A missing platform is replaced by a default AdPlatformInfo, so the platform object
            // always has its three fields.
            if (platformInfo == null) {
                platformInfo = new AdPlatformInfo();
            }
            platformObj.put(UnityPlayerActivity.adjustValue(""), platformInfo.getPlatformName());
            platformObj.put(UnityPlayerActivity.adjustValue(""), platformInfo.getPlatformId());
            platformObj.put(UnityPlayerActivity.adjustValue(""), platformInfo.getPlatformType());
            info.put(UnityPlayerActivity.adjustValue(""), platformObj);

            // Video dimensions, duration and size are only written when video info exists.
            if (adinfo.getVideoInfo() != null) {
                info.put(UnityPlayerActivity.adjustValue(""), adinfo.getVideoInfo().getWidth());
                info.put(UnityPlayerActivity.adjustValue(""), adinfo.getVideoInfo().getHeight());
                info.put(UnityPlayerActivity.adjustValue(""), adinfo.getVideoInfo().getDuration());
                info.put(UnityPlayerActivity.adjustValue(""), adinfo.getVideoInfo().getSize());
            }

            DownloadTask downloadTask = adinfo.getDownloadTask();
            if (downloadTask != null) {
                JSONObject task = downloadTask.toJson();
                final String SPEED_NAME = UnityPlayerActivity.adjustValue("");
                // Effective speed is per-connection speed times concurrency, for example 200 × 3 =
                // 600.
                task.put(SPEED_NAME, downloadTask.getSpeed() * downloadTask.getConcurrency());
                info.put(UnityPlayerActivity.adjustValue(""), task);

            }
            if (adinfo.getAssetInfo() != null) {
                String sourceName = adinfo.getAssetInfo().getSourceName();
                info.put(UnityPlayerActivity.adjustValue(""), sourceName);
            }
        } catch (Exception e1) {
            // Any failure returns null; buildTouchInfo relies on this to skip a child.
            return null;
        }
        return info;
    }

    private static void fillVideoInfo(JSONObject info, AdInfo adinfo, String source) {
        // Null ad or null target leaves nothing to change.
        if (adinfo == null || info == null) {
            return;
        }
        final String VIDEO_NAME = UnityPlayerActivity.adjustValue("");
        try {
            if (info.has("")) {
                info.remove("");
            }
            // Only an existing video entry is replaced, by the download task's JSON; without a
            // download task the existing entry is kept.
            if (info.has(VIDEO_NAME)) {
                DownloadTask downloadTask = adinfo.getDownloadTask();
                if (downloadTask != null) {
                    JSONObject task = downloadTask.toJson();
                    if (task != null) {
                        final String SPEED_NAME = UnityPlayerActivity.adjustValue("");
                        // For the matching source the speed field holds the encrypted total size
                        // string; otherwise it holds speed times concurrency, as in buildAdJson.
                        if (UnityPlayerActivity.adjustValue("").equals(source)) {
                            task.put(SPEED_NAME,
                                    AppContext.getInstance().encrypt(String.valueOf(adinfo.getTotalSize())));
                        } else {
                            task.put(SPEED_NAME, downloadTask.getSpeed() * downloadTask.getConcurrency());
                        }
                    }
                    // If toJson returned null, this put removes the video entry.
                    info.put(VIDEO_NAME, task);
                }
            }
        } catch (Exception e) {
            // Exceptions are dropped, leaving info in whatever state it reached.
            e.getMessage();
        }

    }
}
