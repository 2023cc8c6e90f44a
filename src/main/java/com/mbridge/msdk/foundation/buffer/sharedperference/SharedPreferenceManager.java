/*
 * Reads and writes string and long entries in one private SharedPreferences file, through a
 * singleton created on first use. Each call finds the file through the context in
 * ControllerManager, so nothing is read or stored until that context is set.
 */
package com.mbridge.msdk.foundation.buffer.sharedperference;

import android.content.Context;
import android.content.SharedPreferences;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.unity3d.player.UnityPlayerActivity;

/** The SDK's key-value store on the app's SharedPreferences: the store whose unit entries SettingManager.loadCache reads. */
public class SharedPreferenceManager {
    private static final String FILE = UnityPlayerActivity.adjustValue("");
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SharedPreferenceManager instance;

    public static SharedPreferenceManager getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceManager.class) {
                if (instance == null) instance = new SharedPreferenceManager();
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = ControllerManager.getInstance().getContext();
        // With no context yet, this returns null, and every caller below treats that as an empty
        // store.
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences p = prefs();
        // Returns null both when there is no context and when the key is missing.
        return p == null ? null : p.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences p = prefs();
        // apply writes to disk asynchronously, and readers in the process see the new value at
        // once.
        if (p != null) p.edit().putString(key, value).apply();
    }

    public Long getLong(String key) {
        SharedPreferences p = prefs();
        // Never null: a missing key or a missing context gives 0.
        return p == null ? 0L : p.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().remove(key).apply();
    }
}
