/*
 * Each call opens the file named by the "file" query parameter in the hosting process and works on
 * it directly. A URI whose last segment is not "sp" gets 0 or null. SpFileResolver builds these
 * URIs and parses the returned strings back into typed values.
 */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import com.bytedance.sdk.openadsdk.core.AppContext;
import java.util.Map;

/**
 * The ad SDK's content provider, in the main process: other processes read and write the SDK's preferences through it
 * (route "sp": file, key and type as query parameters; getType reads, update writes, delete removes or clears).
 */
public class MultiProcessProvider extends ContentProvider {
    static final String SP = "sp";

    @Override
    public boolean onCreate() {
        // Android creates providers before Application.onCreate, so AppContext may still be unset
        // here; it is filled from the provider's own context only when empty.
        if (AppContext.getContext() == null && getContext() != null) {
            AppContext.init(getContext());
        }
        return true;
    }

    private SharedPreferences prefs(Uri uri) {
        return getContext().getSharedPreferences(uri.getQueryParameter("file"), Context.MODE_PRIVATE);
    }

    private static boolean isSp(Uri uri) {
        return SP.equals(uri.getLastPathSegment());
    }

    @Override
    public String getType(Uri uri) {
        if (!isSp(uri)) {
            return null;
        }
        // getAll makes the read work for any type: an int 42 comes back as "42", a boolean true as
        // "true", and a missing key as null.
        Object value = prefs(uri).getAll().get(uri.getQueryParameter("key"));
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!isSp(uri) || values == null) {
            return 0;
        }
        SharedPreferences.Editor editor = prefs(uri).edit();
        // Each value keeps its Java type inside ContentValues and picks the matching put. Strings
        // and any other type are stored as text through String.valueOf.
        for (Map.Entry<String, Object> e : values.valueSet()) {
            Object v = e.getValue();
            if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else {
                // A null value goes to putString as null, which SharedPreferences treats as
                // removing the key.
                editor.putString(e.getKey(), v == null ? null : String.valueOf(v));
            }
        }
        editor.apply();
        // Returns the number of entries applied, for example 2 for {a=1, b=true}.
        return values.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!isSp(uri)) {
            return 0;
        }
        String key = uri.getQueryParameter("key");
        SharedPreferences.Editor editor = prefs(uri).edit();
        (key == null ? editor.clear() : editor.remove(key)).apply();
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
