/*
 * Holds a per-unit ad setting on top of AdSettings, adding a status code and a stored setting MD5.
 * It offers factory methods that build an instance empty, from fixed preset values, or by parsing
 * a JSON string. The presets differ in how many fields they fill: createDefaults sets six basic
 * limits, createFullDefaults and createScheduled also fill white and black lists, a TTL and a poll
 * interval, and createDisabled starts empty with a poll interval of zero. fromJson hands the
 * parsed object to the static parse it inherits, and returns null instead of throwing on empty or
 * bad input.
 */
package com.mbridge.msdk.setting;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.safedk.android.internal.partials.MintegralNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

import java.util.ArrayList;

public class AdSetting extends AdSettings {
    /**
     * Only stored and returned by this class; it keeps Java's default of 0 until setStatus is
     * called.
     */
    private int status;
    /**
     * Read by SettingLoader.requestUnitSetting, which sends an empty value when this is null or
     * empty.
     */
    private String settingMd5;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSettingMd5() {
        return settingMd5;
    }

    public static AdSetting createEmpty() {
        return new AdSetting();
    }

    /**
     * Setter failures are caught and logged only in debug builds, so the caller still receives the
     * partly filled object instead of an exception.
     */
    public static AdSetting createDefaults(String unitId) {
        AdSetting setting = new AdSetting();
        try {
            setting.setUnitId(unitId);
            setting.setAdSlot(1);
            setting.setMaxCount(1);
            setting.setSessionLimit(5);
            setting.setTimeoutSec(1);
            setting.setFetchLimit(1);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""),
                         e.getMessage());
            }
        }
        return setting;
    }

    /**
     * Unlike createDefaults, the setters here run without a try block, so an exception from any of
     * them reaches the caller.
     */
    public static AdSetting createFullDefaults(String unitId) {
        AdSetting setting = new AdSetting();
        ArrayList<Integer> whiteList = new ArrayList<Integer>();
        whiteList.add(1);

        ArrayList<Integer> blackList = new ArrayList<Integer>();
        blackList.add(8);
        blackList.add(8);

        setting.setAdSlot(1);
        setting.setUnitId(unitId);
        setting.setWhiteList(whiteList);
        setting.setBlackList(blackList);
        setting.setMaxCount(1);
        setting.setTimeoutSec(-2);
        setting.setFetchLimit(-2);
        setting.setSessionLimit(5);
        setting.setTtlMs(3600L);
        setting.setDataVersion(2);
        setting.setPollInterval(1);
        setting.setMaxSize(100);
        setting.setVersion(0);
        setting.setRetryInterval(1);
        setting.setBannerCount(0);
        setting.setCacheSec(60);
        setting.setPageLimit(10);
        setting.setFetchBatch(60);

        return setting;
    }

    /**
     * Shares its first values with createFullDefaults but stops after the poll interval, leaving
     * the later fields unset; the poll interval is 3 here instead of 1, and the black list holds
     * 30.
     */
    public static AdSetting createScheduled(String unitId) {
        AdSetting setting = new AdSetting();
        try {
            ArrayList<Integer> whiteList = new ArrayList<Integer>();
            whiteList.add(1);

            ArrayList<Integer> blackList = new ArrayList<Integer>();
            blackList.add(30);

            setting.setWhiteList(whiteList);
            setting.setBlackList(blackList);
            setting.setUnitId(unitId);
            setting.setAdSlot(1);
            setting.setMaxCount(1);
            setting.setTimeoutSec(-2);
            setting.setFetchLimit(-2);
            setting.setSessionLimit(5);
            setting.setTtlMs(3600L);
            setting.setDataVersion(2);
            setting.setPollInterval(3);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""),
                         e.getMessage());
            }
        }
        return setting;
    }

    /**
     * Builds on createEmpty, so only the unit id and a poll interval of 0 are set.
     */
    public static AdSetting createDisabled(String unitId) {
        AdSetting setting = createEmpty();
        setting.setUnitId(unitId);
        setting.setPollInterval(0);
        return setting;
    }

    /**
     * Returns null for null or empty input and for any parse exception, so callers must check for
     * null; errors are logged only when MBridgeConstans.DEBUG is set.
     */
    public static AdSetting fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject json = MintegralNetworkBridge.jsonObjectInit(jsonString);
            return parse(json);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""),
                         "", e);
            }
            return null;
        }
    }
}
