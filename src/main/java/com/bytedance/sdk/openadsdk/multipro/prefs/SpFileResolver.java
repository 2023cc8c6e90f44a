/*
 * Two read paths use the same file and key names. The Context forms open the file through SpHelper
 * in the calling process and fall back to the default when no file comes back. The other forms
 * send a content URI to MultiProcessProvider and parse its string answer. All writes, removals and
 * clears go through the provider, and they do nothing when AppContext is not set.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.multipro.ProviderAuthority;

/**
 * Where a preference lives and how it is reached: read straight from the file in this process (the Context forms), or
 * through the SDK's content provider in the main process (the forms without a Context).
 */
public class SpFileResolver {
    /** The file that holds the key. */
    public static String resolveFile(String file, String key) {
        // Returns the file unchanged; the key does not affect the result.
        return file;
    }

    private static SharedPreferences local(Context context, String file) {
        return SpHelper.getPreferences(context, file);
    }

    static String getString(Context context, String file, String key, String def) {
        SharedPreferences sp = local(context, file);
        return sp == null ? def : sp.getString(key, def);
    }

    static boolean getBoolean(Context context, String file, String key, boolean def) {
        SharedPreferences sp = local(context, file);
        return sp == null ? def : sp.getBoolean(key, def);
    }

    static int getInt(Context context, String file, String key, int def) {
        SharedPreferences sp = local(context, file);
        return sp == null ? def : sp.getInt(key, def);
    }

    static long getLong(Context context, String file, String key, long def) {
        SharedPreferences sp = local(context, file);
        return sp == null ? def : sp.getLong(key, def);
    }

    static float getFloat(Context context, String file, String key, float def) {
        SharedPreferences sp = local(context, file);
        return sp == null ? def : sp.getFloat(key, def);
    }

    /**
     * For file F and key K this gives BASE_URI + "sp?file=F&key=K". Without a key the key
     * parameter is left off, which the provider reads as the whole file.
     */
    private static Uri uri(String file, String key) {
        Uri.Builder b = Uri.parse(ProviderAuthority.BASE_URI + "sp").buildUpon().appendQueryParameter("file", file);
        return key == null ? b.build() : b.appendQueryParameter("key", key).build();
    }

    private static ContentResolver resolver() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getContentResolver();
    }

    private static String read(String file, String key) {
        ContentResolver r = resolver();
        // getType carries the value back as text. Null means there is no context, no such key, or
        // a route the provider does not serve.
        return r == null ? null : r.getType(uri(file, key));
    }

    public static String getString(String file, String key, String def) {
        String v = read(file, key);
        return v == null ? def : v;
    }

    public static int getInt(String file, String key, int def) {
        String v = read(file, key);
        // The stored value must parse as an int: "42" gives 42, while a long such as "5000000000"
        // or a non-numeric string throws NumberFormatException.
        return v == null ? def : Integer.parseInt(v);
    }

    public static long getLong(String file, String key, long def) {
        String v = read(file, key);
        return v == null ? def : Long.parseLong(v);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        String v = read(file, key);
        // Only "true", in any case, gives true; any other stored text gives false, not the
        // default.
        return v == null ? def : Boolean.parseBoolean(v);
    }

    private static void write(String file, ContentValues values) {
        ContentResolver r = resolver();
        if (r != null) {
            // The key travels inside the ContentValues, so the URI carries only the file.
            r.update(uri(file, null), values, null, null);
        }
    }

    public static void putString(String file, String key, String value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        write(file, v);
    }

    public static void putInt(String file, String key, Integer value) {
        ContentValues v = new ContentValues();
        // A null Integer is put as null, which the provider passes to putString, so the key is
        // removed.
        v.put(key, value);
        write(file, v);
    }

    public static void putLong(String file, String key, Long value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        write(file, v);
    }

    public static void putValue(String file, String key, Long value) {
        putLong(file, key, value);
    }

    public static void putBoolean(String file, String key, Boolean value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        write(file, v);
    }

    public static void remove(String file, String key) {
        ContentResolver r = resolver();
        if (r != null) {
            r.delete(uri(file, key), null, null);
        }
    }

    public static void clear(String file) {
        ContentResolver r = resolver();
        if (r != null) {
            // Without a key, the provider's delete clears every entry of the file.
            r.delete(uri(file, null), null, null);
        }
    }
}
