/*
 * Holds the display and caching settings for one ad placement, filled from server JSON and written
 * back out as JSON. fromJsonString takes a whole response: it uses only the first element of its
 * inner array and reads two account-level strings and the cache time from the top level. fromJson
 * reads a single placement object that has already been taken out of a response. Both parsers
 * clamp a few values, fall back to fixed defaults for missing keys, and then try to unzip and
 * parse an optional compressed extra-config string. toJson writes most fields back out, while
 * getOfferIdQueue and hasTypeId answer queries over the parsed campaign and type-id lists.
 * setCacheValue also stores the value in a shared cache map keyed by placement id, and
 * setUserAgent writes a static field that every instance shares.
 */
package com.mbridge.msdk.videocommon.setting;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.CacheHolder;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.tools.ZipUtils;
import com.mbridge.msdk.videocommon.entity.CampaignEntry;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 展示配置相关
 */
public class UnitSetting {

    private String cacheValue = UnityPlayerActivity.adjustValue("");
    /**
     * Raw campaign array kept as received, separate from the parsed campaignList. toJson builds
     * its campaign output from campaignList, never from this array.
     */
    private JSONArray campaignArray;
    private List<CampaignEntry> campaignList;//广告信息
    private int templateType = 1;//模板类型
    private int requestCount = 1;// 每次请求offer的数量
    private String placementId; /// 单元id
    private int videoCount = 1;// 视频下载数
    private int closeDelay = 1;//关闭时间
    private int ctaTimeout = 5;//视频广告结束按钮等待时间
    private int sendTimes = 1;//视频上报时间节点
    /**
     * Has no initializer, so an object that was only constructed holds 0 here, while both parsers
     * default a missing value to 2.
     */
    private int maxShowCount;//广告最大展示次数
    private int skipOffset = 3;// 第n秒跳过视频
    private int videoQuality = 80;//视频下载的视频质量
    private int maxCacheSize = 100;//视频最大缓存数
    private int playMode;//视频播放模式
    private long cacheTime;//广告请求间隔时间
    private double rewardRatio = 1.0;//激励视频奖励倍数
    private int coolDown;//同1个campaign再次展示的惩罚时间
    private int showInterval;//一个广告不同单元的间隔时间
    private int rewardType = -1;//奖励类型
    /**
     * Starts at -1, but both parsers default a missing value to 2, so a parsed object keeps -1
     * only when the JSON explicitly says so.
     */
    private int interstitialDelay = -1;//插屏推迟展示时间
    /**
     * Static, so setUserAgent on any instance overwrites it for all instances and the most recent
     * parse wins.
     */
    public static String userAgent; //UA
    private int splashTimeout = -1;//开屏超时时间
    private int closeMode;
    private int priority = -1;//素材优先级

    /**
     * No initializer, so 0 until parsed. Both parsers default a missing value to 1.
     */
    private int retryCount;//广告重试次数
    private int loadStrategy = 0; //广告加载策略
    private int timeoutSeconds = -1;
    private int cacheSize = 20;
    private int completionPercent = 70;
    /**
     * Static and created lazily on the first fromJsonString call from the controller's context,
     * then shared by all instances. fromJson does not touch it.
     */
    private static DatabaseHelper database; // 数据库
    private JSONObject extraConfig;//额外配置信息
    /**
     * Null until setTypeIds runs. If reading the JSON array fails partway, the parsers leave it
     * null, and hasTypeId then returns false for every id.
     */
    private ArrayList<Integer> typeIds;//下载视频与图片配置
    private int downloadMode = 0;//下载模式
    private int clickLimit = 3;
    private int videoOrientation = 1;
    private String channelId;
    /**
     * Starts at 100, but both parsers default a missing value to 10.
     */
    private int playLimit = 100;
    private int refreshInterval = 60;
    private int autoPlay = 1;//视频是否可以自动播放
    private String defaultKey = UnityPlayerActivity.adjustValue("");
    private int minVersion = 1;
    private String appKey = UnityPlayerActivity.adjustValue("");
    private int adLoadCount = 1;
    private String userId = UnityPlayerActivity.adjustValue("");
    /**
     * Changed only through setMaxOfferCount. Neither parser sets it, though toJson writes it out.
     */
    private int maxOfferCount;//最大的offer数量 默认为0
    private String adTemplate = UnityPlayerActivity.adjustValue(""); // 广告模板id
    private int endCardType = 1;//激励视频结束页类型
    private int expireSeconds = 60;
    private String customParams = UnityPlayerActivity.adjustValue("");//扩展数据

    /**
     * 从JSON字符串解析单元配置
     *
     * @param jsonString JSON字符串
     * @return 解析失败时返回null
     */
    public static UnitSetting fromJsonString(String jsonString) {
        // Fallback used for the optional string reads below.
        String default_value = UnityPlayerActivity.adjustValue("");
        // The shared helper is created on the first call only and reused by every later parse.
        if (database == null) {
            database = DatabaseHelper.getInstance(ControllerManager.getInstance().getContext());
        }
        UnitSetting unitSetting = null;
        // Null or empty input skips parsing entirely and returns null.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // If anything throws before the object is created, the outer catch returns null.
                // If it throws after creation, the partly filled object is returned, because
                // unitSetting is already assigned.
                JSONObject jo = MintegralNetworkBridge.jsonObjectInit(jsonString);
                // These two strings come from the top-level object, not from the placement entry.
                // They are applied once the new setting exists.
                String accountCustomData = jo.optString(UnityPlayerActivity.adjustValue(""), default_value);
                String accountCustomTemplate = jo.optString(UnityPlayerActivity.adjustValue(""), default_value);
                // Returns null when this array is missing, when it is empty (optJSONObject(0) then
                // gives null), or when its first element has no placement id. Entries after the
                // first are never read.
                JSONArray jsonArray = jo.optJSONArray(UnityPlayerActivity.adjustValue(""));
                if (jsonArray == null) {
                    return null;
                }
                JSONObject json = jsonArray.optJSONObject(0);
                if (json == null) {
                    return null;
                }
                String placementId = json.optString(UnityPlayerActivity.adjustValue(""));///单元id
                // An empty id rejects the whole response, even when the rest of the entry is well
                // formed.
                if (TextUtils.isEmpty(placementId)) {
                    return null;
                }

                // Built only after the placement id is known to be non-empty, so the later
                // setCacheValue stores under a real id.
                unitSetting = new UnitSetting();
                unitSetting.setCustomParams(accountCustomData);
                unitSetting.setAdTemplate(accountCustomTemplate);
                JSONArray campaignArray = json.optJSONArray(UnityPlayerActivity.adjustValue(""));
                // The parsed list drives toJson and getOfferIdQueue. The raw array is stored
                // separately near the end.
                List<CampaignEntry> campaignList = CampaignEntry.parseList(campaignArray);
                unitSetting.setPlacementId(placementId);
                unitSetting.setCampaignList(campaignList);
                unitSetting.setTemplateType(json.optInt(UnityPlayerActivity.adjustValue("")));        //素材类型
                int requestCount = json.optInt(UnityPlayerActivity.adjustValue(""), 1);//每次请求Offer的数量
                // Zero or negative counts become 1. For example, 0 gives 1, -3 gives 1, and 4
                // stays 4.
                unitSetting.setRequestCount(requestCount <= 0 ? 1 : requestCount);
                int videoCount = json.optInt(UnityPlayerActivity.adjustValue(""), 1);// 视频下载数
                // Only negatives are replaced, so 0 is kept: -2 gives 1, while 0 stays 0.
                unitSetting.setVideoCount(videoCount < 0 ? 1 : videoCount);
                unitSetting.setCloseDelay(json.optInt(UnityPlayerActivity.adjustValue(""), 5));//关闭时间
                unitSetting.setCtaTimeout(json.optInt(UnityPlayerActivity.adjustValue(""), 5));//视频广告结束按钮等待时间
                unitSetting.setSendTimes(json.optInt(UnityPlayerActivity.adjustValue(""), 1));//视频上报时间节点
                // The parser default of 2 differs from the field's initial 0.
                unitSetting.setMaxShowCount(json.optInt(UnityPlayerActivity.adjustValue(""), 2));//广告最大展示次数
                unitSetting.setSkipOffset(json.optInt(UnityPlayerActivity.adjustValue(""), 3));               // 第n秒跳过视频
                unitSetting.setVideoQuality(json.optInt(UnityPlayerActivity.adjustValue(""), 80));  //视频下载的视频质量
                unitSetting.setMaxCacheSize(json.optInt(UnityPlayerActivity.adjustValue(""), 100));             // 视频最大缓存数
                // Only this parser reads play mode. fromJson leaves it at 0.
                unitSetting.setPlayMode(json.optInt(UnityPlayerActivity.adjustValue(""), 0));  //视频播放模式
                // Read from the top-level object rather than the placement entry. optLong yields 0
                // when the key is missing.
                unitSetting.setCacheTime(jo.optLong(UnityPlayerActivity.adjustValue("")));              // 广告请求间隔时间
                unitSetting.setCoolDown(json.optInt(UnityPlayerActivity.adjustValue(""), 0));              //同一个Offer再次展示的惩罚时间
                unitSetting.setShowInterval(json.optInt(UnityPlayerActivity.adjustValue(""), 0));  //一个广告不同单元的间隔时间
                unitSetting.setRewardType(json.optInt(UnityPlayerActivity.adjustValue(""), -1)); // 奖励类型
                // A missing value becomes 2, not the field's initial -1.
                unitSetting.setInterstitialDelay(json.optInt(UnityPlayerActivity.adjustValue(""), 2)); //插屏推迟展示时间
                unitSetting.setSplashTimeout(json.optInt(UnityPlayerActivity.adjustValue(""), -1)); //开屏超时展示时间
                unitSetting.setRetryCount(json.optInt(UnityPlayerActivity.adjustValue(""), 1));            //广告重试次数
                unitSetting.setPriority(json.optInt(UnityPlayerActivity.adjustValue(""), -1));
                unitSetting.setCloseMode(json.optInt(UnityPlayerActivity.adjustValue(""), 0));
                unitSetting.setLoadStrategy(json.optInt(UnityPlayerActivity.adjustValue(""), 0));
                unitSetting.setCacheSize(json.optInt(UnityPlayerActivity.adjustValue(""), 20));
                unitSetting.setCompletionPercent(json.optInt(UnityPlayerActivity.adjustValue(""), 70));
                unitSetting.setTimeoutSeconds(json.optInt(UnityPlayerActivity.adjustValue(""), -1));
                unitSetting.setRewardRatio(json.optDouble(UnityPlayerActivity.adjustValue(""), 1));
                // Writes the static user agent, so this parse changes it for every instance.
                // optString yields an empty string when the key is absent.
                unitSetting.setUserAgent(json.optString(UnityPlayerActivity.adjustValue("")));
                //下载视频与图片配置
                JSONArray typeIdsJson = json.optJSONArray(UnityPlayerActivity.adjustValue(""));
                // A fresh list for each parse. It is stored only after every element reads
                // successfully.
                ArrayList<Integer> typeIds = new ArrayList<Integer>();
                try {
                    if (typeIdsJson != null) {
                        for (int i = 0; i < typeIdsJson.length(); i++) {
                            // getInt throws on an element that is not a number. That skips
                            // setTypeIds below and leaves typeIds null.
                            typeIds.add(typeIdsJson.getInt(i));
                        }
                    } else {
                        // Without the array, the list falls back to 4 and 6, so hasTypeId(4) and
                        // hasTypeId(6) both return true.
                        typeIds.add(4);
                        typeIds.add(6);
                    }
                    unitSetting.setTypeIds(typeIds);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                int clickLimit = json.optInt(UnityPlayerActivity.adjustValue(""), 0);
                // Missing, zero and negative limits all become 3. For example, 0 gives 3, and 5
                // stays 5.
                clickLimit = clickLimit > 0 ? clickLimit : 3;
                unitSetting.setClickLimit(clickLimit);
                int videoOrientation = json.optInt(UnityPlayerActivity.adjustValue(""), 1);
                // Only 1 and 2 are kept. 0, 3 and -1 all become 1.
                videoOrientation = (videoOrientation <= 2 && videoOrientation > 0) ? videoOrientation : 1;
                unitSetting.setVideoOrientation(videoOrientation);
                unitSetting.setChannelId(json.optString(UnityPlayerActivity.adjustValue("")));
                // A missing value gives 10 rather than the field's initial 100.
                unitSetting.setPlayLimit(json.optInt(UnityPlayerActivity.adjustValue(""), 10));
                unitSetting.setRefreshInterval(json.optInt(UnityPlayerActivity.adjustValue(""), 60));
                // setCacheValue also stores the value in the shared cache map under the placement
                // id set above, so that id has to be set first.
                unitSetting.setCacheValue(json.optString(UnityPlayerActivity.adjustValue("")));
                unitSetting.setDownloadMode(json.optInt(UnityPlayerActivity.adjustValue(""), 0));
                unitSetting.setAutoPlay(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                // Must run before setUserId below, because an empty user id falls back to this
                // default key.
                unitSetting.setDefaultKey(json.optString(UnityPlayerActivity.adjustValue(""), default_value));
                // setMinVersion turns zero or negative values into 1.
                unitSetting.setMinVersion(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                unitSetting.setAppKey(json.optString(UnityPlayerActivity.adjustValue(""), default_value));
                unitSetting.setAdLoadCount(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                // An absent or empty user id is replaced by the default key read just above.
                unitSetting.setUserId(json.optString(UnityPlayerActivity.adjustValue(""), ""));
                unitSetting.setEndCardType(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                unitSetting.setExpireSeconds(json.optInt(UnityPlayerActivity.adjustValue(""), 60));

                // Kept as received, alongside the parsed campaignList.
                unitSetting.setCampaignArray(json.optJSONArray(UnityPlayerActivity.adjustValue("")));
                // This inner catch swallows failures in the extra config. A bad or non-compressed
                // value leaves extraConfig null, but the parsed setting is still returned.
                try {
                    String extra = json.optString(UnityPlayerActivity.adjustValue(""));
                    if (!TextUtils.isEmpty(extra)) {
                        // The value is treated as compressed text. If unzipping gives an empty
                        // result, extraConfig also stays unset.
                        String unZipStr = ZipUtils.unzip(extra);
                        if (!TextUtils.isEmpty(unZipStr)) {
                            JSONObject extraObj = MintegralNetworkBridge.jsonObjectInit(unZipStr);
                            unitSetting.setExtraConfig(extraObj);
                        }
                    }

                } catch (Exception e) {

                }
            } catch (Exception e) {
                // Reached only for errors outside the extra-config block. The result is then null
                // or a partly filled object, depending on how far parsing got.
                e.printStackTrace();
            }
        }
        return unitSetting;
    }

    /**
     * Builds a setting from one placement object. Unlike fromJsonString, it does not require a
     * placement id and returns null only for null input. Every key is read from this one object,
     * including the custom params, ad template and cache time that fromJsonString takes from the
     * top level. It never sets play mode or the user agent, and it does not clamp the click limit.
     */
    public static UnitSetting fromJson(JSONObject json) {

        String default_value = UnityPlayerActivity.adjustValue("");
        UnitSetting unitSetting = null;

        if (json != null) {

            try {
                // Created before any read, so an exception below returns a partly filled object
                // instead of null.
                unitSetting = new UnitSetting();
                // Set first so the later setCacheValue stores under this id. An absent id becomes
                // an empty string.
                unitSetting.setPlacementId(json.optString(UnityPlayerActivity.adjustValue("")));

                JSONArray campaignArray = json.optJSONArray(UnityPlayerActivity.adjustValue(""));
                List<CampaignEntry> campaignList = CampaignEntry.parseList(campaignArray);
                unitSetting.setCampaignList(campaignList);
                unitSetting.setTemplateType(json.optInt(UnityPlayerActivity.adjustValue("")));        //素材类型
                int requestCount = json.optInt(UnityPlayerActivity.adjustValue(""), 1);//每次请求Offer的数量
                // Zero or negative counts become 1, as in fromJsonString.
                unitSetting.setRequestCount(requestCount <= 0 ? 1 : requestCount);
                int videoCount = json.optInt(UnityPlayerActivity.adjustValue(""), 1);// 视频下载数
                // Negatives become 1, while zero is kept.
                unitSetting.setVideoCount(videoCount < 0 ? 1 : videoCount);
                unitSetting.setCloseDelay(json.optInt(UnityPlayerActivity.adjustValue(""), 5));//关闭时间
                unitSetting.setCtaTimeout(json.optInt(UnityPlayerActivity.adjustValue(""), 5));//视频广告结束按钮等待时间
                unitSetting.setSendTimes(json.optInt(UnityPlayerActivity.adjustValue(""), 1));//视频上报时间节点
                unitSetting.setMaxShowCount(json.optInt(UnityPlayerActivity.adjustValue(""), 2));//广告最大展示次数
                unitSetting.setSkipOffset(json.optInt(UnityPlayerActivity.adjustValue(""), 3));               // 第n秒跳过视频
                unitSetting.setVideoQuality(json.optInt(UnityPlayerActivity.adjustValue(""), 80));  //视频下载的视频质量
                unitSetting.setMaxCacheSize(json.optInt(UnityPlayerActivity.adjustValue(""), 100));             // 视频最大缓存数
                // Read from this same object, not from a surrounding response. Gives 0 when the
                // key is absent.
                unitSetting.setCacheTime(json.optLong(UnityPlayerActivity.adjustValue("")));              // 广告请求间隔时间
                unitSetting.setCoolDown(json.optInt(UnityPlayerActivity.adjustValue(""), 0));              //同一个Offer再次展示的惩罚时间
                unitSetting.setShowInterval(json.optInt(UnityPlayerActivity.adjustValue(""), 0));  //一个广告不同单元的间隔时间
                unitSetting.setRewardType(json.optInt(UnityPlayerActivity.adjustValue(""), -1)); // 奖励类型
                unitSetting.setInterstitialDelay(json.optInt(UnityPlayerActivity.adjustValue(""), 2)); //插屏推迟展示时间
                unitSetting.setSplashTimeout(json.optInt(UnityPlayerActivity.adjustValue(""), -1)); //开屏超时展示时间
                unitSetting.setRetryCount(json.optInt(UnityPlayerActivity.adjustValue(""), 1));            //广告重试次数
                unitSetting.setPriority(json.optInt(UnityPlayerActivity.adjustValue(""), -1));
                unitSetting.setCloseMode(json.optInt(UnityPlayerActivity.adjustValue(""), 0));
                unitSetting.setLoadStrategy(json.optInt(UnityPlayerActivity.adjustValue(""), 0));
                unitSetting.setCacheSize(json.optInt(UnityPlayerActivity.adjustValue(""), 20));
                unitSetting.setTimeoutSeconds(json.optInt(UnityPlayerActivity.adjustValue(""), -1));
                unitSetting.setRewardRatio(json.optDouble(UnityPlayerActivity.adjustValue(""), 1));
                unitSetting.setCompletionPercent(json.optInt(UnityPlayerActivity.adjustValue(""), 70));
                //下载视频与图片配置
                JSONArray typeIdsJson = json.optJSONArray(UnityPlayerActivity.adjustValue(""));
                ArrayList<Integer> typeIds = new ArrayList<Integer>();
                try {
                    if (typeIdsJson != null) {
                        for (int i = 0; i < typeIdsJson.length(); i++) {
                            typeIds.add(typeIdsJson.getInt(i));
                        }
                    } else {
                        typeIds.add(4);
                        typeIds.add(6);
                    }
                    unitSetting.setTypeIds(typeIds);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // No clamp here. A missing value gives 3, but an explicit 0 or negative value is
                // stored as is, whereas fromJsonString turns those into 3.
                int clickLimit = json.optInt(UnityPlayerActivity.adjustValue(""), 3);
                unitSetting.setClickLimit(clickLimit);
                int videoOrientation = json.optInt(UnityPlayerActivity.adjustValue(""), 1);
                // Only 1 and 2 are kept. Anything else becomes 1.
                videoOrientation = (videoOrientation <= 2 && videoOrientation > 0) ? videoOrientation : 1;
                unitSetting.setVideoOrientation(videoOrientation);
                unitSetting.setChannelId(json.optString(UnityPlayerActivity.adjustValue("")));
                unitSetting.setPlayLimit(json.optInt(UnityPlayerActivity.adjustValue(""), 10));
                unitSetting.setRefreshInterval(json.optInt(UnityPlayerActivity.adjustValue(""), 60));
                // Also stored in the shared cache map under the placement id set at the start.
                unitSetting.setCacheValue(json.optString(UnityPlayerActivity.adjustValue("")));
                unitSetting.setAdTemplate(json.optString(UnityPlayerActivity.adjustValue(""), default_value));
                unitSetting.setDownloadMode(json.optInt(UnityPlayerActivity.adjustValue(""), 0));
                unitSetting.setAutoPlay(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                // Must come before setUserId so an empty user id can fall back to it.
                unitSetting.setDefaultKey(json.optString(UnityPlayerActivity.adjustValue(""), default_value));
                unitSetting.setMinVersion(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                unitSetting.setAppKey(json.optString(UnityPlayerActivity.adjustValue(""), default_value));
                unitSetting.setAdLoadCount(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                unitSetting.setUserId(json.optString(UnityPlayerActivity.adjustValue(""), ""));
                unitSetting.setEndCardType(json.optInt(UnityPlayerActivity.adjustValue(""), 1));
                unitSetting.setExpireSeconds(json.optInt(UnityPlayerActivity.adjustValue(""), 60));
                // Custom params come from this object, where fromJsonString reads them from the
                // top level.
                unitSetting.setCustomParams(json.optString(UnityPlayerActivity.adjustValue(""), default_value));

                unitSetting.setCampaignArray(json.optJSONArray(UnityPlayerActivity.adjustValue("")));

            } catch (Exception e) {
                e.printStackTrace();
                // Returns the partly filled object and skips the extra-config step below.
                return unitSetting;
            }

            // Runs only when the main block succeeded. Any failure here is ignored, and
            // extraConfig stays null.
            try {
                String extra = json.optString(UnityPlayerActivity.adjustValue(""));
                if (!TextUtils.isEmpty(extra)) {
                    // The compressed text is unzipped first. An empty result leaves extraConfig
                    // unset.
                    String unZipStr = ZipUtils.unzip(extra);
                    if (!TextUtils.isEmpty(unZipStr)) {
                        JSONObject extraObj = MintegralNetworkBridge.jsonObjectInit(unZipStr);
                        unitSetting.setExtraConfig(extraObj);
                    }
                }

            } catch (Exception e) {

            }
        }
        return unitSetting;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public void setCoolDown(int coolDown) {
        this.coolDown = coolDown;
    }

    public JSONArray getCampaignArray() {
        return campaignArray;
    }

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public int getEndCardType() {
        return endCardType;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public int getSplashTimeout() {
        return splashTimeout;
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    public int getInterstitialDelay() {
        return interstitialDelay;
    }

    public void setCloseDelay(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setEndCardType(int endCardType) {
        this.endCardType = endCardType;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setSplashTimeout(int splashTimeout) {
        this.splashTimeout = splashTimeout;
    }

    /**
     * 转成Json
     *
     * @return json
     */
    public JSONObject toJson() {
        // All puts share one try, so a failure stops writing the later keys, and the partly built
        // object is still returned. Play mode, user agent, extra config and the raw campaign array
        // are never written.
        JSONObject json = new JSONObject();
        try {

            json.put(UnityPlayerActivity.adjustValue(""), placementId);
            json.put(UnityPlayerActivity.adjustValue(""), templateType);
            // Campaigns are written only when the list is non-empty, so a null or empty list omits
            // the key. Each entry becomes a two-field object built from getKey and getValue.
            if (campaignList != null && campaignList.size() > 0) {
                JSONArray campaignArray = new JSONArray();
                for (CampaignEntry cc : campaignList) {
                    JSONObject ccJson = new JSONObject();
                    ccJson.put(UnityPlayerActivity.adjustValue(""), cc.getKey());
                    ccJson.put(UnityPlayerActivity.adjustValue(""), cc.getValue());
                    campaignArray.put(ccJson);
                }
                json.put(UnityPlayerActivity.adjustValue(""), campaignArray);
            }

            json.put(UnityPlayerActivity.adjustValue(""), requestCount);
            json.put(UnityPlayerActivity.adjustValue(""), videoCount);
            json.put(UnityPlayerActivity.adjustValue(""), closeDelay);
            json.put(UnityPlayerActivity.adjustValue(""), ctaTimeout);
            json.put(UnityPlayerActivity.adjustValue(""), sendTimes);

            json.put(UnityPlayerActivity.adjustValue(""), skipOffset);

            json.put(UnityPlayerActivity.adjustValue(""), videoQuality);
            json.put(UnityPlayerActivity.adjustValue(""), maxCacheSize);
            json.put(UnityPlayerActivity.adjustValue(""), cacheTime);
            json.put(UnityPlayerActivity.adjustValue(""), maxShowCount);

            json.put(UnityPlayerActivity.adjustValue(""), showInterval);

            json.put(UnityPlayerActivity.adjustValue(""), rewardType);
            json.put(UnityPlayerActivity.adjustValue(""), interstitialDelay);
            json.put(UnityPlayerActivity.adjustValue(""), splashTimeout);

            json.put(UnityPlayerActivity.adjustValue(""), coolDown);

            json.put(UnityPlayerActivity.adjustValue(""), retryCount);
            json.put(UnityPlayerActivity.adjustValue(""), priority);

            json.put(UnityPlayerActivity.adjustValue(""), closeMode);
            json.put(UnityPlayerActivity.adjustValue(""), loadStrategy);
            json.put(UnityPlayerActivity.adjustValue(""), cacheSize);
            json.put(UnityPlayerActivity.adjustValue(""), timeoutSeconds);
            json.put(UnityPlayerActivity.adjustValue(""), rewardRatio);
            json.put(UnityPlayerActivity.adjustValue(""), completionPercent);

            // The type-id key is written only when typeIds is non-null. An empty list still
            // produces an empty array.
            JSONArray typeIdsArray = new JSONArray();

            if (typeIds != null) {
                if (typeIds.size() > 0) {

                    for (Integer i : typeIds) {
                        typeIdsArray.put(i);
                    }

                }
                json.put(UnityPlayerActivity.adjustValue(""), typeIdsArray);
            }

            json.put(UnityPlayerActivity.adjustValue(""), clickLimit);
            json.put(UnityPlayerActivity.adjustValue(""), videoOrientation);
            json.put(UnityPlayerActivity.adjustValue(""), channelId);
            json.put(UnityPlayerActivity.adjustValue(""), playLimit);
            json.put(UnityPlayerActivity.adjustValue(""), refreshInterval);
            json.put(UnityPlayerActivity.adjustValue(""), cacheValue);
            json.put(UnityPlayerActivity.adjustValue(""), adTemplate);
            json.put(UnityPlayerActivity.adjustValue(""), downloadMode);
            json.put(UnityPlayerActivity.adjustValue(""), autoPlay);
            json.put(UnityPlayerActivity.adjustValue(""), defaultKey);
            json.put(UnityPlayerActivity.adjustValue(""), minVersion);
            json.put(UnityPlayerActivity.adjustValue(""), appKey);
            json.put(UnityPlayerActivity.adjustValue(""), adLoadCount);
            json.put(UnityPlayerActivity.adjustValue(""), userId);
            // Neither parser sets maxOfferCount, so the value written here comes only from
            // setMaxOfferCount or the field's initial 0.
            json.put(UnityPlayerActivity.adjustValue(""), maxOfferCount);
            json.put(UnityPlayerActivity.adjustValue(""), endCardType);
            json.put(UnityPlayerActivity.adjustValue(""), expireSeconds);
            json.put(UnityPlayerActivity.adjustValue(""), customParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setInterstitialDelay(int interstitialDelay) {
        this.interstitialDelay = interstitialDelay;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    public void setRewardRatio(double rewardRatio) {
        this.rewardRatio = rewardRatio;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setTypeIds(ArrayList<Integer> typeIds) {
        this.typeIds = typeIds;
    }

    public void setCampaignList(List<CampaignEntry> campaignList) {
        this.campaignList = campaignList;
    }

    public void setCampaignArray(JSONArray campaignArray) {
        this.campaignArray = campaignArray;
    }

    /**
     * Returns false when typeIds is null or empty. Otherwise it checks membership with the int
     * boxed to Integer, so hasTypeId(6) is true for the fallback list of 4 and 6.
     */
    public boolean hasTypeId(int typeId) {
        if (typeIds != null && typeIds.size() > 0) {
            return typeIds.contains(typeId);
        }
        return false;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
        // Also records the value in the shared CacheHolder map, keyed by the current placementId.
        // The placement id must be set before this call, or the entry lands under whatever id is
        // current.
        CacheHolder.unitCacheValues.put(placementId, cacheValue);
    }

    public void setExtraConfig(JSONObject extraConfig) {
        this.extraConfig = extraConfig;
    }

    public JSONObject getExtraConfig() {
        return extraConfig;
    }

    /**
     * Returns the static value, which is whatever the most recent setUserAgent call stored on any
     * instance.
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Values of zero or below are stored as 1. For example, -5 gives 1, and 3 stays 3.
     */
    public void setMinVersion(int minVersion) {
        if (minVersion <= 0) {
            this.minVersion = 1;
        } else {
            this.minVersion = minVersion;
        }
    }

    /**
     * Assigns the static field through the instance, which changes it for every UnitSetting.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    /**
     * Null or empty input takes the current defaultKey, so setDefaultKey must run first to have
     * any effect. Otherwise the field's initial value is used.
     */
    public void setUserId(String userId) {
        // 为空时使用默认值
        if (TextUtils.isEmpty(userId)) {
            this.userId = defaultKey;
        } else {
            this.userId = userId;
        }
    }

    public int getClickLimit() {
        return clickLimit;
    }

    public void setClickLimit(int clickLimit) {
        this.clickLimit = clickLimit;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Stays 0 for objects built by fromJson, which never reads play mode.
     */
    public int getPlayMode() {
        return playMode;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdTemplate(String adTemplate) {
        this.adTemplate = adTemplate;
    }

    public int getLoadStrategy() {
        return loadStrategy;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Is 0 when the key was absent, since optLong defaults to 0.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public void setLoadStrategy(int loadStrategy) {
        this.loadStrategy = loadStrategy;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public void setAdLoadCount(int adLoadCount) {
        this.adLoadCount = adLoadCount;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public int getCompletionPercent() {
        return completionPercent;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public int getPlayLimit() {
        return playLimit;
    }

    public void setCompletionPercent(int completionPercent) {
        this.completionPercent = completionPercent;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setMaxOfferCount(int maxOfferCount) {
        this.maxOfferCount = maxOfferCount;
    }

    public int getCtaTimeout() {
        return ctaTimeout;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public String getUserId() {
        return userId;
    }

    public void setPlayLimit(int playLimit) {
        this.playLimit = playLimit;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getPriority() {
        return priority;
    }

    public void setCtaTimeout(int ctaTimeout) {
        this.ctaTimeout = ctaTimeout;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCloseMode(int closeMode) {
        this.closeMode = closeMode;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAdTemplate() {
        return adTemplate;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getCoolDown() {
        return coolDown;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * 获取当前广告信息存储在Queue中
     *
     * @return 无广告信息时返回null
     */
    public Queue<Integer> getOfferIdQueue() {
        // Returns null, not an empty queue, when the campaign list is null or empty, so callers
        // must null-check. Otherwise it returns a new LinkedList holding each entry's getValue in
        // list order: values 7 then 9 give a queue whose head is 7.
        Queue<Integer> queue = null;
        try {
            if (campaignList != null && campaignList.size() > 0) {
                queue = new LinkedList<>();
                for (int i = 0; i < campaignList.size(); i++) {
                    // An exception here, such as one from a null entry, is caught below, and the
                    // queue built so far is returned.
                    queue.add(campaignList.get(i).getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    /**
     * Has no range check. Both parsers pass -1 when the value is absent.
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
