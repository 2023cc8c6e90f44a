/*
 * Wraps one JSONObject that collects a report's fields. A factory fills the crash facts from a
 * Throwable, helpers nest custom values in sub-objects, and the presence of a header object sets
 * the report's state. Writes never throw: JSON errors are swallowed, so a failed put just leaves
 * the key out. Separately, static methods keep per-type report counts in the "insight_counts"
 * SharedPreferences file; count increments them and the getters read them back.
 */
package com.ralnevan.insight.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.network.CrashHeader;
import com.ralnevan.insight.network.CrashUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** A report under construction: its JSON, header and custom values, plus the stored counts of past reports. */
public final class CrashEntity {
    private static final String COUNTS = "insight_counts";
    /**
     * The report is built in place here, and getJson hands out this same instance, so a caller's
     * edits show up in getBody.
     */
    private final JSONObject json;

    public CrashEntity() {
        this(new JSONObject());
    }

    public CrashEntity(JSONObject json) {
        this.json = json;
    }

    /**
     * The caller passes crash_time instead of reading the clock here, so the report keeps the
     * moment the crash was caught. Android's JSONObject.put removes a key when the value is null,
     * so a Throwable without a message has no "message" key.
     */
    public static CrashEntity create(long crashTime, Context context, Throwable throwable) {
        CrashEntity entity = new CrashEntity();
        entity.put("crash_time", crashTime);
        entity.put("process_name", CrashHeader.getProcessName(context));
        entity.put("crash_class", throwable.getClass().getName());
        entity.put("message", throwable.getMessage());
        entity.put("stack", CrashUtils.getStackTraceString(throwable));
        return entity;
    }

    /**
     * org.json throws JSONException for non-finite numbers such as NaN; the key is then simply
     * left unset.
     */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** A short custom value, kept under "custom". */
    public void putString(String key, String value) {
        putIn("custom", key, value);
    }

    /** A long custom text, kept under "custom_long". */
    public void putText(String key, String value) {
        putIn("custom_long", key, value);
    }

    /**
     * The group object is created on first use and reused after that, so two putString calls with
     * different keys share one "custom" object, and a repeated key overwrites the earlier value.
     * If the group key holds something other than an object, optJSONObject gives null and a fresh
     * object replaces it.
     */
    private void putIn(String group, String key, String value) {
        try {
            JSONObject values = json.optJSONObject(group);
            if (values == null) {
                values = new JSONObject();
                json.put(group, values);
            }
            values.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setHeader(JSONObject header) {
        put("header", header);
    }

    public JSONObject getJson() {
        return json;
    }

    public String getBody() {
        return json.toString();
    }

    /** 1 once the report has its header, else 0. */
    public int getState() {
        // Only a JSON object under "header" counts, so setHeader(null) or a non-object value
        // leaves the state at 0.
        return json.optJSONObject("header") != null ? 1 : 0;
    }

    /** Counts one more report of this type in the stored counts. */
    public static void count(Context context, CrashType type) {
        SharedPreferences prefs = context.getSharedPreferences(COUNTS, Context.MODE_PRIVATE);
        String key = countKey(type);
        // A missing key counts from 0, so the first report of a type stores 1. apply writes to
        // disk in the background.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private static String countKey(CrashType type) {
        // Every type other than ANR and LAUNCH, JAVA included, shares the "crash" key, so
        // getCrashCount covers all of them.
        return type == CrashType.ANR ? "anr" : type == CrashType.LAUNCH ? "launch" : "crash";
    }

    private static int getCount(Context context, CrashType type) {
        return context.getSharedPreferences(COUNTS, Context.MODE_PRIVATE).getInt(countKey(type), 0);
    }

    public static int getCrashCount(Context context) {
        return getCount(context, CrashType.JAVA);
    }

    public static int getAnrCount(Context context) {
        return getCount(context, CrashType.ANR);
    }

    public static int getLaunchCount(Context context) {
        return getCount(context, CrashType.LAUNCH);
    }
}
