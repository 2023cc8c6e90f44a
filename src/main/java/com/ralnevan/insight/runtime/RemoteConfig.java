/*
 * Stores fetched remote configs in a concurrent map and answers queries against them. hasConfig
 * and isEnabled take any key, while query, getArray and getProcessState read only the entry keyed
 * by ApmInsight's context. A missing config is read leniently: reports stay enabled, and lookups
 * fall back to -1 or null.
 */
package com.ralnevan.insight.runtime;

import com.ralnevan.insight.ApmInsight;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The remote config, one per queue key (the app's Context by default), as ConfigUpdater fetched it. */
public final class RemoteConfig {
    private static final Map<Object, JSONObject> configs = new ConcurrentHashMap<>();

    public static void setConfig(Object key, JSONObject config) {
        // ConcurrentHashMap rejects null keys and values, so both must be non-null.
        configs.put(key, config);
    }

    public static boolean hasConfig(Object key) {
        return key != null && configs.containsKey(key);
    }

    /** Reports of this key are sent unless its config says "enable": false. */
    public static boolean isEnabled(Object key) {
        JSONObject config = key == null ? null : configs.get(key);
        // No config, or a config without "enable", means enabled; only an explicit false turns it
        // off.
        return config == null || config.optBoolean("enable", true);
    }

    public static boolean isConfigLoaded() {
        // True once any key has a config, even if the app context's own config is missing.
        return !configs.isEmpty();
    }

    private static JSONObject current() {
        Object key = ApmInsight.getContext();
        return key == null ? null : configs.get(key);
    }

    /** The number at the path of nested keys in the app's config, or -1. */
    public static int query(String[] path) {
        Object value = current();
        // The walk stops as soon as a step is not an object. Path {"a","b"} on {"a":{"b":3}} gives
        // 3, on {"a":"x"} gives -1, and an empty path gives -1 because the config itself is not a
        // Number.
        for (int i = 0; i < path.length && value instanceof JSONObject; i++) {
            value = ((JSONObject) value).opt(path[i]);
        }
        // intValue truncates, so 2.9 gives 2.
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    public static JSONArray getArray(String name) {
        JSONObject config = current();
        return config == null ? null : config.optJSONArray(name);
    }

    /** Patterns of thread names an ANR ranking leaves out: the first entry is a label, the rest regexes. */
    public static JSONArray getIgnorePatterns() {
        return getArray("anr_ignore_threads");
    }

    /** 1 when the app's config is in, else 0. */
    public static int getProcessState() {
        return current() != null ? 1 : 0;
    }
}
