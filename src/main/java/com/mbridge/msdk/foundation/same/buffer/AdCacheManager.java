/*
 * Holds process-wide static in-memory caches for ad data, each keyed by a string. There is a
 * two-level string map, a two-level map of CampaignInfo records, per-key string queues capped by
 * the caller, and per-type lists of campaign id and request-id pairs. All state lives in public
 * static fields, so every caller shares it. The concurrent maps are created lazily on first write
 * and stay null until then, which is why readers check for null first. Writers return quietly on
 * empty arguments, and most methods log exceptions instead of throwing them. The notice lists are
 * filled by addCampaign through a type lookup and read back as a JSON array string by toJson.
 */
package com.mbridge.msdk.foundation.same.buffer;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignInfo;
import com.mbridge.msdk.foundation.entity.ValueResult;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.StringUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheManager {

    private static final String TAG = "";

    /**
     * Per-key ordered string lists used as bounded queues: addCappedItem appends and trims from
     * the front, getFirstItem peeks at index 0, and removeFirstItem pops it. Null until the first
     * addCappedItem.
     */
    public static ConcurrentHashMap<String, CopyOnWriteArrayList<String>> listCache;

    /**
     * Outer key is putCampaignInfo's imgUrl and inner key its placementId. Null until
     * putCampaignInfo or getCampaignInfos creates it.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, CampaignInfo>> campaignInfos;

    /**
     * Two-level string store from outer key to needKey to value. Written by putValue, read by
     * getValue2 and pruned by removeValue.
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> keyValues;

    // Campaign notices per key, one map per ad type; getListMapForKey checks them in the order their names give.
    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> spareCampaignLists =
            new HashMap<>();

    /**
     * Filled only through addCampaign when getListMapByType maps a type string to it; each list
     * built there keeps at most 20 notices.
     */
    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> sixthCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> lastCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> thirdCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> fifthCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> firstCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> secondCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, Long> timestamps = new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> seventhCheckedCampaignLists =
            new HashMap<>();

    public static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> fourthCheckedCampaignLists =
            new HashMap<>();

    /**
     * Stores value under key and then needKey, creating the outer map and the per-key map as
     * needed, and overwrites any existing value for the same pair. An empty or null key, needKey
     * or value makes it a no-op, so an empty value can't be stored and removeValue is the way to
     * clear one.
     */
    public static void putValue(String key, String needKey, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(needKey)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            if (keyValues == null) {
                keyValues = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
            }
            ConcurrentHashMap<String, String> subkeyValues = keyValues.get(key);
            if (subkeyValues == null) {
                subkeyValues = new ConcurrentHashMap<>();
                keyValues.put(key, subkeyValues);
            }
            subkeyValues.put(needKey, value);
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Records an impression entry under imgUrl and then placementId. A new pair gets a
     * CampaignInfo whose id list holds just campaignId. For an existing entry the three times and
     * the material id are overwritten and campaignId is appended, so repeated calls can add the
     * same id twice. An entry whose id list is null is left unchanged. Errors are logged, not
     * thrown.
     */
    public static void putCampaignInfo(String imgUrl, String placementId, String campaignId, long firstImpTime, long secondImpTime, final long lastImpTime, String materialId) {
        if (campaignInfos == null) {
            campaignInfos = new ConcurrentHashMap<String, ConcurrentHashMap<String, CampaignInfo>>();
        }

        try {
            // If the outer entry exists but maps to null, nothing is recorded.
            if (campaignInfos.containsKey(imgUrl)) {
                ConcurrentHashMap<String, CampaignInfo> campaignInfoMap = campaignInfos.get(imgUrl);
                if (campaignInfoMap != null) {
                    CampaignInfo campainInfo = campaignInfoMap.get(placementId);
                    if (campainInfo == null) {
                        campainInfo = new CampaignInfo();
                        List<String> cpIds = new ArrayList<String>();
                        cpIds.add(campaignId);
                        campainInfo.setCampaignIds(cpIds);
                        campainInfo.setFirstImpTime(firstImpTime);
                        campainInfo.setSecondImpTime(secondImpTime);
                        campainInfo.setLastImpTime(lastImpTime);
                        campainInfo.setMaterialId(materialId);
                        campaignInfoMap.put(placementId, campainInfo);
                    } else {
                        if (campainInfo.getCampaignIds() != null) {
                            campainInfo.setFirstImpTime(firstImpTime);
                            campainInfo.setSecondImpTime(secondImpTime);
                            campainInfo.setLastImpTime(lastImpTime);
                            campainInfo.getCampaignIds().add(campaignId);
                            campainInfo.setMaterialId(materialId);
                        }
                    }
                }
            } else {
                List<String> cpIds = new ArrayList<String>();
                cpIds.add(campaignId);
                ConcurrentHashMap<String, CampaignInfo> campaignInfoMap = new ConcurrentHashMap<String, CampaignInfo>();
                CampaignInfo campainInfo = new CampaignInfo();
                campainInfo.setCampaignIds(cpIds);
                campainInfo.setFirstImpTime(firstImpTime);
                campainInfo.setSecondImpTime(secondImpTime);
                campainInfo.setLastImpTime(lastImpTime);
                campainInfo.setMaterialId(materialId);

                campaignInfoMap.put(placementId, campainInfo);

                campaignInfos.put(imgUrl, campaignInfoMap);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }

    /**
     * Looks up key and then needKey. The status is set to 1 and the value filled in only when both
     * levels exist; otherwise the ValueResult comes back as constructed, so callers should test
     * the status rather than the value.
     */
    public static ValueResult getValue2(String key, String needKey) {
        ValueResult result = new ValueResult();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        if (TextUtils.isEmpty(needKey)) {
            return result;
        }
        try {
            if (keyValues != null && keyValues.containsKey(key)) {
                ConcurrentHashMap<String, String> subkeyValues = keyValues.get(key);
                if (subkeyValues != null && subkeyValues.containsKey(needKey)) {
                    result.setStatus(1);
                    result.setValue(subkeyValues.get(needKey));
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Removes one needKey under key. The per-key map stays in keyValues even when it becomes
     * empty.
     */
    public static void removeValue(String key, String needKey) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(needKey)) {
            return;
        }
        try {
            if (keyValues != null && keyValues.containsKey(key)) {
                ConcurrentHashMap<String, String> subkeyValues = keyValues.get(key);
                if (subkeyValues != null && subkeyValues.containsKey(needKey)) {
                    subkeyValues.remove(needKey);
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * With an empty cid the whole outer entry for key is dropped; otherwise cid is used as the
     * inner key, and entries sharing its material id go with it. A missing outer or inner key
     * makes it a no-op.
     */
    public static void removeCampaign(String key, String cid) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (campaignInfos == null) {
            return;
        }

        if (!campaignInfos.containsKey(key)) {
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            campaignInfos.remove(key);
        } else {
            ConcurrentHashMap<String, CampaignInfo> campaignInfoMap = campaignInfos.get(key);

            if (campaignInfoMap != null && campaignInfoMap.containsKey(cid)) {

                CampaignInfo removeCampaignInfo = campaignInfoMap.remove(cid);

                // also drop the other entries that share the removed entry's material id
                if (removeCampaignInfo != null) {
                    try {
                        String id = removeCampaignInfo.getMaterialId();
                        if (!TextUtils.isEmpty(id)) {
                            // Removing through a ConcurrentHashMap entry-set iterator is supported
                            // and does not throw ConcurrentModificationException. Example: if
                            // inner entries p1 and p2 both carry material id m and p1 is removed,
                            // p2 goes too, while p3 with another id stays.
                            Set<Map.Entry<String, CampaignInfo>> entrys = campaignInfoMap.entrySet();

                            Iterator<Map.Entry<String, CampaignInfo>> it = entrys.iterator();

                            while (it.hasNext()) {
                                Map.Entry<String, CampaignInfo> entry = it.next();
                                CampaignInfo value = entry.getValue();
                                if (id.equals(value.getMaterialId())) {
                                    it.remove();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.d(TAG, e.getMessage());
                    }
                }

            }
        }
    }

    /**
     * Returns the inner map for key, or null when it is absent. While campaignInfos is still null,
     * it instead calls CampaignDao.delete with key, creates the empty outer map and returns null.
     * If the DAO instance is null the map stays null, and the next call repeats this path.
     */
    public static ConcurrentHashMap<String, CampaignInfo> getCampaignInfos(String key) {
        ConcurrentHashMap<String, CampaignInfo> campaignInfoMap = null;
        if (campaignInfos == null) {
            CampaignDao localData = CampaignDao.getInstance(DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
            if (localData != null) {
                localData.delete(key, UnityPlayerActivity.adjustValue(""));
                campaignInfos = new ConcurrentHashMap<String, ConcurrentHashMap<String, CampaignInfo>>();
            }
        } else {
            if (campaignInfos.containsKey(key)) {
                campaignInfoMap = campaignInfos.get(key);
            }
        }


        return campaignInfoMap;
    }

    /**
     * Peeks at the oldest item for key without removing it, so pairing it with removeFirstItem
     * consumes items in insertion order. When key is empty or its list is missing or empty, it
     * returns the adjustValue result.
     */
    public static String getFirstItem(String key) {
        String firstItem = UnityPlayerActivity.adjustValue("");
        if (TextUtils.isEmpty(key)) {
            return firstItem;
        }
        if (listCache != null && listCache.containsKey(key)) {
            CopyOnWriteArrayList<String> offers = listCache.get(key);
            if (offers != null && offers.size() > 0) {
                firstItem = offers.get(0);
            }
        }
        return firstItem;
    }

    /**
     * Drops the oldest item for key; a missing or empty list is a no-op.
     */
    public static void removeFirstItem(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listCache != null && listCache.containsKey(key)) {
            CopyOnWriteArrayList<String> offers = listCache.get(key);
            if (offers != null && offers.size() > 0) {
                offers.remove(0);
            }
        }
    }

    /**
     * Appends item to the list for key, then removes items from the front until at most cap
     * remain, so the newest items survive. Example: with cap 3 and three items, adding a fourth
     * gives count 1 and removes index 0. With cap 0 the list, including the new item, ends up
     * empty.
     */
    public static void addCappedItem(String key, String item, int cap) {

        if (TextUtils.isEmpty(item)) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (listCache == null) {
            listCache = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
        }

        try {
            CopyOnWriteArrayList<String> keyListCache;

            if (listCache.containsKey(key)) {
                keyListCache = listCache.get(key);
                keyListCache.add(item);
            } else {
                keyListCache = new CopyOnWriteArrayList<String>();
                keyListCache.add(item);
                listCache.put(key, keyListCache);
            }


            // A count of 0 means exactly cap items, and the loop below then removes nothing.
            int count = keyListCache.size() - cap;

            if (count < 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                keyListCache.remove(0);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Maps an ad type string to one of the notice maps and returns null for any other string. It
     * switches on hashCode and then confirms with equals, since different strings can share a
     * hash. Type must not be null, because hashCode is called on it directly.
     */
    private static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> getListMapByType(String type) {
        Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> mListHashMap = null;
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = sixthCheckedCampaignLists;
                }
                break;
            case -1052618729:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = firstCheckedCampaignLists;
                }
                break;
            case -934326481:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = secondCheckedCampaignLists;
                }
                break;
            case -895866265:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = seventhCheckedCampaignLists;
                }
                break;
            case 538816457:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = lastCheckedCampaignLists;
                }
                break;
            case 604727084:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = fifthCheckedCampaignLists;
                }
                break;
            case 1844104930:
                if (type.equals(UnityPlayerActivity.adjustValue(""))) {
                    mListHashMap = thirdCheckedCampaignLists;
                }
                break;
            default:
                break;
        }
        return mListHashMap;
    }

    /**
     * Returns the first notice map, in the fixed order below, that already holds key, or null if
     * none does. It is used when no type is given, so if the same key exists under two types the
     * earlier map wins.
     */
    private static Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> getListMapForKey(String key) {
        if (firstCheckedCampaignLists.containsKey(key)) {
            return firstCheckedCampaignLists;
        } else if (secondCheckedCampaignLists.containsKey(key)) {
            return secondCheckedCampaignLists;
        } else if (thirdCheckedCampaignLists.containsKey(key)) {
            return thirdCheckedCampaignLists;
        } else if (fourthCheckedCampaignLists.containsKey(key)) {
            return fourthCheckedCampaignLists;
        } else if (fifthCheckedCampaignLists.containsKey(key)) {
            return fifthCheckedCampaignLists;
        } else if (sixthCheckedCampaignLists.containsKey(key)) {
            return sixthCheckedCampaignLists;
        } else if (seventhCheckedCampaignLists.containsKey(key)) {
            return seventhCheckedCampaignLists;
        } else if (lastCheckedCampaignLists.containsKey(key)) {
            return lastCheckedCampaignLists;
        } else {
            return null;
        }
    }

    /**
     * Appends a notice built from the campaign id and its request-id notice to the list for key,
     * in the map chosen by type. A null campaign, an unrecognised type or an empty campaign id
     * makes it a no-op. A null type throws from getListMapByType, because that call sits outside
     * the try.
     */
    public static void addCampaign(String key, CampaignEx campaign, String type) {
        Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> listMap = getListMapByType(type);
        if (campaign == null || listMap == null) {
            return;
        }
        List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice> mList;
        try {
            if (TextUtils.isEmpty(campaign.getId())) {
                return;
            }

            final com.mbridge.msdk.foundation.same.metadata.CampaignNotice bean = new com.mbridge.msdk.foundation.same.metadata.CampaignNotice(campaign.getId(), campaign.getRequestIdNotice());
            if (listMap.containsKey(key)) {
                mList = listMap.get(key);
                // Caps each list at 20: when a list built here holds 20 notices, the oldest is
                // dropped before the new one is added. So after 21 calls the list holds notices 2
                // to 21.
                if (mList != null && mList.size() == 20) {
                    mList.remove(0);
                }
                if (mList != null) {
                    mList.add(bean);
                }
            } else {
                mList = new ArrayList<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>();
                mList.add(bean);
                listMap.put(key, mList);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Serialises the notices for key as a JSON array string, in insertion order, with one object
     * of two fields per notice. An empty type selects the map by searching for key; any other type
     * picks it by name. An unknown map, an empty or missing key, or an empty list yields an empty
     * array. If a put fails midway, the objects added so far are returned.
     */
    public static String toJson(String key, String type) {
        List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice> mList;
        Map<String, List<com.mbridge.msdk.foundation.same.metadata.CampaignNotice>> listMap = null;
        JSONArray jsonArray = new JSONArray();
        if (TextUtils.isEmpty(type)) {
            listMap = getListMapForKey(key);
        } else {
            listMap = getListMapByType(type);
        }

        try {
            if (listMap != null) {
                if (StringUtil.isNotEmpty(key) && listMap.containsKey(key)) {
                    mList = listMap.get(key);
                } else {
                    return jsonArray.toString();
                }
                if (mList == null || mList.size() <= 0) {
                    return jsonArray.toString();
                }
                for (int i = 0; i < mList.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put(UnityPlayerActivity.adjustValue(""), mList.get(i).getCampaignId());
                    object.put(UnityPlayerActivity.adjustValue(""), mList.get(i).getRequestIdNotice());
                    jsonArray.put(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
}
