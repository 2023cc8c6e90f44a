/*
 * Holds a set of flags and timestamps for a multi-process configuration and converts it to and
 * from a JSONObject. fromJson reads each field under a key obtained from
 * UnityPlayerActivity.adjustValue and fills a fresh instance through the chained setters, each of
 * which returns this. toJson writes the same seven fields back the same way. ConfigProvider lets
 * other code hand out an instance.
 */
package com.bytedance.sdk.openadsdk.multipro.config;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MultiProConfig {
    public boolean cacheable;
    public boolean enabled;
    public long expireTime;
    public long lastUpdate;
    public boolean silent;
    public long startTime;
    public boolean wifiOnly;

    /**
     * Returns null for a null object. A missing key yields false or 0, because optBoolean and
     * optLong fall back to those defaults, so an empty JSONObject gives an instance with every
     * field false or zero.
     */
    public static MultiProConfig fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        return new MultiProConfig().setEnabled(object.optBoolean(UnityPlayerActivity.adjustValue(""))).setWifiOnly(object.optBoolean(UnityPlayerActivity.adjustValue(""))).setCacheable(object.optBoolean(UnityPlayerActivity.adjustValue(""))).setStartTime(object.optLong(UnityPlayerActivity.adjustValue(""))).setLastUpdate(object.optLong(UnityPlayerActivity.adjustValue(""))).setExpireTime(object.optLong(UnityPlayerActivity.adjustValue(""))).setSilent(object.optBoolean(UnityPlayerActivity.adjustValue("")));
    }

    public MultiProConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MultiProConfig setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public MultiProConfig setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public MultiProConfig setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public MultiProConfig setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
        return this;
    }

    public MultiProConfig setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public MultiProConfig setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // Any exception from put is swallowed, so a failure part-way returns an object holding
        // only the fields written before it.
        try {
            object.put(UnityPlayerActivity.adjustValue(""), this.enabled);
            object.put(UnityPlayerActivity.adjustValue(""), this.wifiOnly);
            object.put(UnityPlayerActivity.adjustValue(""), this.cacheable);
            object.put(UnityPlayerActivity.adjustValue(""), this.startTime);
            object.put(UnityPlayerActivity.adjustValue(""), this.lastUpdate);
            object.put(UnityPlayerActivity.adjustValue(""), this.expireTime);
            object.put(UnityPlayerActivity.adjustValue(""), this.silent);
        } catch (Exception e) {
        }
        return object;
    }

    public interface ConfigProvider {
        MultiProConfig getConfig();
    }
}
