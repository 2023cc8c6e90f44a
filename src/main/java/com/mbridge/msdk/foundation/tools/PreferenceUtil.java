/*
 * Reads and writes the "mbridge_pref" preferences, choosing the typed getter or setter by the
 * runtime class of the value or default.
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed values in the SDK's preferences; the default value's type picks the type. */
public class PreferenceUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mbridge_pref", Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        if (context == null) return defaultValue;
        SharedPreferences p = prefs(context);
        // Long, Integer, Boolean and Float map to their own getters. Any other default, such as a
        // Double, is read as its string, so a stored 1.5d reads back as the String "1.5". A null
        // default reads a String with a null fallback.
        if (defaultValue instanceof Long) return p.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Integer) return p.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return p.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Float) return p.getFloat(key, (Float) defaultValue);
        return p.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void putValue(Context context, String key, Object value) {
        if (context == null) return;
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : String.valueOf(value));
        // apply writes to disk in the background, but the value is readable from the same
        // preferences at once.
        e.apply();
    }
}
