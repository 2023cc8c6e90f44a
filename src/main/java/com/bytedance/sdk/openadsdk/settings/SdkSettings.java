/*
 * Static typed getters over one preferences file, opened again on each call through AppContext.
 * Each returns the caller's default when there is no context or the key is unset.
 */
package com.bytedance.sdk.openadsdk.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.bytedance.sdk.openadsdk.core.AppContext;

/** The ad SDK's settings as the settings server last sent them, kept in the preferences file "openadsdk_settings". */
public class SdkSettings {
    public static final String FILE = "openadsdk_settings";

    static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        // SharedPreferences throws ClassCastException when the key holds another type, for example
        // a long read here with getInt.
        return sp == null ? def : sp.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getString(key, def);
    }
}
