/*
 * Offers static typed reads, writes, removals and clears over named preference files, choosing a
 * storage path on each call. Every call first checks that AppContext holds a context, and then
 * normalizes the file name. When MultiProcessFlags reports multi-process mode, the call goes to
 * the context-free SpFileResolver methods. Otherwise it uses the context-taking SpFileResolver
 * readers, SpHelper, or the local putValue. No state is kept here; file resolution and caching
 * live in the helper classes.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.RemoteSharedPreferences;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.CoreUtils;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessFlags;
import com.unity3d.player.UnityPlayerActivity;

public class MultiProcessPrefs {

    /**
     * Reads use the context-free SpFileResolver overload in multi-process mode and the overload
     * that takes the application context otherwise. getLong, getBoolean and getString follow this
     * same shape.
     */
    public static int getInt(String fileName, String key, int def) {
        if (isContextMissing()) {
            return def;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            return SpFileResolver.getInt(normalizeKey(fileName), key, def);
        }
        return SpFileResolver.getInt(AppContext.getContext(), normalizeKey(fileName), key, def);
    }

    public static long getLong(String fileName, String key, long def) {
        if (isContextMissing()) {
            return def;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            return SpFileResolver.getLong(normalizeKey(fileName), key, def);
        }
        return SpFileResolver.getLong(AppContext.getContext(), normalizeKey(fileName), key, def);
    }

    /**
     * Clear passes the normalized name straight through without resolving a per-key file, since no
     * key is involved.
     */
    public static void clear(String file) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            SpFileResolver.clear(normalizeKey(file));
        } else {
            SpHelper.clear(AppContext.getContext(), normalizeKey(file));
        }
    }

    public static void remove(String file, String key) {
        if (isContextMissing()) {
            return;
        }
        // Any Throwable from either backend is swallowed, so a failed removal is invisible to the
        // caller.
        try {
            if (MultiProcessFlags.isMultiProcess()) {
                SpFileResolver.remove(normalizeKey(file), key);
            } else {
                SpHelper.remove(AppContext.getContext(), normalizeKey(file), key);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Values arrive boxed. In single-process mode, Boolean, Integer, Long and String writes all
     * share the generic putValue, which dispatches on the runtime type.
     */
    public static void putBoolean(String file, String key, Boolean value) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            SpFileResolver.putBoolean(normalizeKey(file), key, value);
        } else {
            putValue(normalizeKey(file), key, value);
        }
    }

    public static void putInt(String file, String key, Integer value) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            SpFileResolver.putInt(normalizeKey(file), key, value);
        } else {
            putValue(normalizeKey(file), key, value);
        }
    }

    public static void putLong(String file, String key, Long value) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            SpFileResolver.putLong(normalizeKey(file), key, value);
        } else {
            putValue(normalizeKey(file), key, value);
        }
    }

    /**
     * Resolves the physical file for this key with SpFileResolver.resolveFile. It writes through
     * RemoteSharedPreferences when CoreUtils.isRemoteKey accepts that name, and through platform
     * SharedPreferences otherwise. Unlike SpHelper.putValue, it neither consults nor updates
     * SpHelper's in-memory cache, so it writes even when the stored value is unchanged.
     */
    private static <T> void putValue(final String file, final String key, T value) {
        final String spName = SpFileResolver.resolveFile(file, key);
        if (CoreUtils.isRemoteKey(spName)) {
            RemoteSharedPreferences.Transaction editor = RemoteSharedPreferences.getInstance(AppContext.getContext(), normalizeKey(spName)).edit();
            SpHelper.putToTransaction(editor, key, value);
            editor.apply();
        } else {
            // A null here, from a missing context or an exception while opening, drops the write
            // without any signal.
            SharedPreferences sp = SpHelper.getPreferences(AppContext.getContext(), normalizeKey(spName));
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            SpHelper.putToEditor(editor, key, value);
            // apply() updates memory at once and persists in the background, so no success flag
            // reaches the caller.
            editor.apply();
        }
    }

    public static void putString(String file, String key, String value) {
        if (isContextMissing()) {
            return;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            SpFileResolver.putString(normalizeKey(file), key, value);
        } else {
            putValue(normalizeKey(file), key, value);
        }
    }

    /**
     * Every public method checks this first. Before a context is set, reads return the caller's
     * default, and writes, removes and clears do nothing.
     */
    private static boolean isContextMissing() {
        return AppContext.getContext() == null;
    }

    public static boolean getBoolean(String fileName, String key, boolean def) {
        if (isContextMissing()) {
            return def;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            return SpFileResolver.getBoolean(normalizeKey(fileName), key, def);
        }
        return SpFileResolver.getBoolean(AppContext.getContext(), normalizeKey(fileName), key, def);
    }

    /**
     * A null or empty name is replaced by one fixed fallback name, so all callers that pass no
     * name share the same default file. Any non-empty name passes through unchanged.
     */
    private static String normalizeKey(String file) {
        if (TextUtils.isEmpty(file)) {
            file = UnityPlayerActivity.adjustValue("");
        }
        return file;
    }

    public static String getString(String fileName, String key, String def) {
        if (isContextMissing()) {
            return def;
        }
        if (MultiProcessFlags.isMultiProcess()) {
            return SpFileResolver.getString(normalizeKey(fileName), key, def);
        }
        return SpFileResolver.getString(AppContext.getContext(), normalizeKey(fileName), key, def);
    }
}
