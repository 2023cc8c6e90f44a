/*
 * Each route handles the ContentProvider-style calls for the URIs it claims. LocalProviderFactory
 * picks a route when the URI's first path segment starts with its getType(), then calls that
 * route's resolveValue.
 */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** A route of the SDK's provider: its name (getType) and what it serves of the ContentProvider calls and values. */
public interface CrossProcessContract {
    int delete(Uri uri, String selection, String[] selectionArgs);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Uri insert(Uri uri, ContentValues values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    String getType();

    String resolveValue(Uri uri);
}
