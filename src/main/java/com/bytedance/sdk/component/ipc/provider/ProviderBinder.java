/*
 * Declares the calls another process can make on the provider. Each takes a uri and can throw
 * RemoteException when the cross-process call fails: a value lookup, and insert, update, delete
 * and query in the style of a ContentProvider, where query returns a map of string lists instead
 * of a Cursor.
 */
package com.bytedance.sdk.component.ipc.provider;

import android.content.ContentValues;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;
import java.util.Map;

/** The ad SDK's provider as another process reaches it: values, and the database by table. */
public interface ProviderBinder extends IInterface {
    String resolveValue(Uri uri) throws RemoteException;

    void insert(Uri uri, ContentValues values) throws RemoteException;

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) throws RemoteException;

    int delete(Uri uri, String selection, String[] selectionArgs) throws RemoteException;

    Map<String, List<String>> query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) throws RemoteException;
}
