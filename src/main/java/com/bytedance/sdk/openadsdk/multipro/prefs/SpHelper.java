/*
 * Wraps platform SharedPreferences and RemoteSharedPreferences behind static helpers, and keeps an
 * in-memory cache of values per file. putValue resolves the physical file with
 * SpFileResolver.resolveFile and skips storage when the cache already holds an equal value;
 * otherwise it writes and records the value. getString reads the cache first and falls back to
 * getTypedValue, which checks contains before reading. remove and clear change storage first and
 * then drop the matching cache entries. The cache sits behind a SoftReference, so the collector
 * may discard it at any time, and putCache rebuilds it lazily.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.RemoteSharedPreferences;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.CoreUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache maps a normalized file name to a synchronized map of key to last known value. The
 * outer ConcurrentHashMap is held only softly, so memory pressure can drop the whole cache at
 * once.
 */
class SpHelper {
    /*缓存一次sharedPreferences*/
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cacheMap = null;

    /**
     * Reads only the local platform store and bypasses the cache. Returns null when the
     * preferences could not be opened.
     */
    static Map<String, ?> getAll(Context context, String file) {
        SharedPreferences preferences = getPreferences(context, file);
        if (preferences == null) {
            return null;
        }
        return preferences.getAll();
    }

    @Nullable
    public static SharedPreferences getPreferences(Context context, String fileName) {
        SharedPreferences sp = null;
        if (context == null) {
            return null;
        } else {
            try {
                sp = context.getSharedPreferences(normalizeKey(fileName), Context.MODE_PRIVATE);
            } catch (Throwable t) {
                Logger.log(UnityPlayerActivity.adjustValue(""),
                        new Object[]{UnityPlayerActivity.adjustValue(""), t.getMessage()});
            }
        }
        return sp;
    }

    /**
     * A null result means either nothing is cached or null itself was cached. Callers cannot tell
     * these apart, so they read storage again.
     */
    private static Object getCachedValue(String fileName, String key) {
        if (cacheMap != null) {
            ConcurrentHashMap<String, Map<String, Object>> map = cacheMap.get();
            if (map != null) {
                Map<String, Object> fileMap = map.get(normalizeKey(fileName));
                if (fileMap != null) {
                    return fileMap.get(key);
                }
            }
        }
        return null;
    }

    /**
     * The fourth argument goes to getTypedValue as a type selector, not as a default. A cache hit
     * skips storage, and a miss caches whatever was read, even null. For an absent key,
     * getTypedValue returns null, and String.valueOf turns that into the text "null".
     */
    static String getString(Context context, String filename, String key, String value) {
        Object cachedValue = getCachedValue(filename, key);
        if (cachedValue != null) {
            return String.valueOf(cachedValue);
        }
        Object o = getTypedValue(context, filename, key, value);
        putCache(filename, key, o);
        return String.valueOf(o);
    }

    private static String normalizeKey(String file) {
        if (TextUtils.isEmpty(file)) {
            file = UnityPlayerActivity.adjustValue("");
        }
        return file;
    }

    /**
     * Synchronized so that concurrent writers cannot interleave the cache comparison with the
     * write. value must be non-null because equals is called on it. Example: writing Integer 5
     * over a cached Integer 5 returns without any I/O. Writing Long 5 over the same entry still
     * writes, because Long.equals(Integer) is false.
     */
    static synchronized <T> void putValue(Context context, String file, String key, T value) {
        String spName = SpFileResolver.resolveFile(file, key);
        if (CoreUtils.isRemoteKey(spName)) {
            RemoteSharedPreferences sharedPreferences = RemoteSharedPreferences.getInstance(context, spName);
            Object cachedValue = getCachedValue(spName, key);
            if (value.equals(cachedValue)) {
                return;
            }
            RemoteSharedPreferences.Transaction transaction = sharedPreferences.edit();
            putToTransaction(transaction, key, value);
            transaction.apply();
            // The cache is keyed by the resolved name and is updated only after apply has been
            // issued.
            putCache(spName, key, value);
        } else {
            SharedPreferences sp = getPreferences(context, spName);
            if (sp == null) {
                return;
            }
            Object cachedValue = getCachedValue(spName, key);
            if (value.equals(cachedValue)) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            putToEditor(editor, key, value);
            editor.apply();
            putCache(spName, key, value);
        }
    }

    /**
     * The checks are independent ifs, but a value matches at most one type. Any other type, such
     * as Double, is ignored and nothing is stored.
     */
    protected static <T> void putToEditor(SharedPreferences.Editor editor, String key, T value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
    }

    /**
     * Uses the same type dispatch as putToEditor, but targets a RemoteSharedPreferences
     * transaction.
     */
    protected static <T> void putToTransaction(RemoteSharedPreferences.Transaction transaction, String key, T value) {
        if (value instanceof Integer) {
            transaction.putInt(key, ((Integer) value).intValue());
        }
        if (value instanceof Long) {
            transaction.putLong(key, ((Long) value).longValue());
        }
        if (value instanceof Float) {
            transaction.putFloat(key, ((Float) value).floatValue());
        }
        if (value instanceof Boolean) {
            transaction.putBoolean(key, ((Boolean) value).booleanValue());
        }
        if (value instanceof String) {
            transaction.putString(key, (String) value);
        }
    }

    /**
     * Synchronized so that two threads cannot each replace a collected outer map and lose the
     * other's entries. After the soft reference has been cleared, a fresh empty map replaces it
     * and all earlier entries are gone. The per-file maps wrap a HashMap, so null values can be
     * stored; a ConcurrentHashMap would reject them.
     */
    private static synchronized void putCache(String file, String key, Object o) {
        ConcurrentHashMap<String, Map<String, Object>> fileMap = cacheMap == null ? null : cacheMap.get();
        if (fileMap == null) {
            fileMap = new ConcurrentHashMap<String, Map<String, Object>>();
            cacheMap = new SoftReference<>(fileMap);
        }
        file = normalizeKey(file);
        if (fileMap.get(file) == null) {
            fileMap.put(file, Collections.synchronizedMap(new HashMap<String, Object>()));
        }
        fileMap.get(file).put(key, o);
    }

    /**
     * Checks contains first, so an absent key yields null instead of a getter default such as 0 or
     * false. Otherwise the type is matched case-insensitively against fixed names in order, the
     * first match picks the SpFileResolver getter, and an unmatched type yields null.
     */
    private static Object getTypedValue(Context context, String file, String key, String type) {
        file = normalizeKey(file);
        if (!contains(context, file, key)) {
            return null;
        }
        if (type.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            return SpFileResolver.getString(context, file, key, null);
        }
        if (type.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            return SpFileResolver.getBoolean(context, file, key, false);
        }
        if (type.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            return SpFileResolver.getInt(context, file, key, 0);
        }
        if (type.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            return SpFileResolver.getLong(context, file, key, 0L);
        }
        if (type.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            return SpFileResolver.getFloat(context, file, key, 0f);
        }
        if (type.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
            return SpFileResolver.getString(context, file, key, null);
        }
        return null;
    }

    /**
     * The lookup uses the resolved file, which can differ from the name passed in.
     */
    static boolean contains(Context context, String file, String key) {
        String spName = SpFileResolver.resolveFile(file, key);
        if (CoreUtils.isRemoteKey(spName)) {
            RemoteSharedPreferences preferences = RemoteSharedPreferences.getInstance(context, spName);
            return preferences.contains(key);
        } else {
            SharedPreferences preferences = getPreferences(context, spName);
            if (preferences == null) {
                return false;
            } else {
                return preferences.contains(key);
            }
        }
    }

    /**
     * Uses spName as given, without SpFileResolver.resolveFile. The cache is emptied only after a
     * clear has been applied, so an unopenable local file leaves the cache as it was.
     */
    static void clear(Context context, String spName) {
        if (CoreUtils.isRemoteKey(spName)) {
            RemoteSharedPreferences preferences = RemoteSharedPreferences.getInstance(context, spName);
            preferences.edit().clear().apply();
            clearCache(spName);
        } else {
            SharedPreferences preferences = getPreferences(context, spName);
            if (preferences == null) {
                return;
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                clearCache(spName);
            }
        }
    }

    /**
     * Any Throwable from resolving, opening or editing is swallowed. An exception thrown before
     * the cache step leaves the cached value in place.
     */
    public static void remove(Context context, String fileName, String key) {
        try {
            String spName = SpFileResolver.resolveFile(fileName, key);
            if (CoreUtils.isRemoteKey(spName)) {
                RemoteSharedPreferences preferences = RemoteSharedPreferences.getInstance(context, spName);
                preferences.edit().remove(key).apply();
                removeCachedValue(spName, key);
            } else {
                SharedPreferences sp = getPreferences(context, spName);
                if (sp == null) {
                    return;
                } else {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.remove(key);
                    edit.apply();
                    removeCachedValue(spName, key);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * If the soft cache has already been collected, there is nothing to invalidate.
     */
    private static void removeCachedValue(String spName, String key) {
        ConcurrentHashMap<String, Map<String, Object>> map = cacheMap == null ? null : cacheMap.get();
        if (map == null) {
            return;
        }
        Map<String, Object> fileMap = map.get(normalizeKey(spName));
        if (fileMap != null) {
            fileMap.remove(key);
        }
    }

    /**
     * Empties the per-file map but keeps it registered, so later putCache calls reuse it.
     */
    private static void clearCache(String spName) {
        ConcurrentHashMap<String, Map<String, Object>> map = cacheMap == null ? null : cacheMap.get();
        if (map == null) {
            return;
        }
        spName = normalizeKey(spName);
        Map<String, Object> fileMap = map.get(spName);
        if (fileMap != null) {
            fileMap.clear();
        }
    }
}
