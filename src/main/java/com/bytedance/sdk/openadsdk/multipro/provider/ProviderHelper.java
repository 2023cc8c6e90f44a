/*
 * Routes table updates, deletes, queries and inserts to one of two places. When MultiProcessFlags
 * reports single-process mode they go straight to the local database; otherwise they go through a
 * ProviderBinder, addressed by a URI built from ProviderAuthority.BASE_URI plus the table name.
 * Every operation first takes a per-table lock from getLock, so calls on the same table within
 * this process run one at a time, while different tables proceed in parallel. The binder is cached
 * in remoteProvider and fetched again when it is absent or dead. Failures are swallowed: counts
 * fall back to 0 and queries to null.
 */
package com.bytedance.sdk.openadsdk.multipro.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.ipc.binder.ProviderBinder;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DatabaseManager;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessFlags;
import com.bytedance.sdk.openadsdk.multipro.ProviderAuthority;
import com.bytedance.sdk.openadsdk.multipro.aidl.BinderManager;
import com.bytedance.sdk.openadsdk.multipro.aidl.local.LocalProviderFactory;
import com.bytedance.sdk.openadsdk.utils.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderHelper {
    /**
     * Cached provider shared by all callers; getRemoteProvider replaces it once its binder no
     * longer reports alive.
     */
    public static ProviderBinder remoteProvider;
    private static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();

    /**
     * Returns the number of affected rows. It returns 0 when values is null, the table name is
     * empty, no provider is available, or any Throwable is raised.
     */
    public static int update(Context context, String tableName, ContentValues values, String where, String[] whereArgs) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        synchronized (getLock(tableName)) {
            try {
                if (!MultiProcessFlags.isMultiProcess()) {
                    return DatabaseManager.getInstance(context).getDatabase().update(tableName, values, where, whereArgs);
                }
                ProviderBinder remote = getRemoteProvider(context);
                if (remote != null) {
                    // The URI is the prefix from getUriPrefix with the table name appended. The
                    // values and where clause are passed on unchanged.
                    return remote.update(Uri.parse(getUriPrefix() + tableName), values, where, whereArgs);
                }
                return 0;
            } catch (Throwable t) {
                return 0;
            }
        }
    }

    public static int delete(Context context, String tableName, String where, String[] whereArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        synchronized (getLock(tableName)) {
            try {
                if (!MultiProcessFlags.isMultiProcess()) {
                    return DatabaseManager.getInstance(context).getDatabase().delete(tableName, where, whereArgs);
                }
                ProviderBinder remote = getRemoteProvider(context);
                if (remote != null) {
                    return remote.delete(Uri.parse(getUriPrefix() + tableName), where, whereArgs);
                }
                return 0;
            } catch (Throwable t) {
                return 0;
            }
        }
    }

    // In multi-process mode the provider is reached through a binder, otherwise a local one is used.
    public static ProviderBinder getRemoteProvider(Context context) {
        try {
            if (context == null) {
                context = AppContext.getContext();
            }
            // A cached provider is reused only while its binder is alive; otherwise a new one is
            // obtained, so a dead binder is replaced on the next call.
            if (remoteProvider == null || !remoteProvider.asBinder().isBinderAlive()) {
                if (MultiProcessFlags.isMultiProcess()) {
                    remoteProvider = ProviderBinder.Stub.asInterface(BinderManager.getInstance().getBinder(BinderManager.PROVIDER));
                } else {
                    remoteProvider = LocalProviderFactory.getProvider();
                }
            }
        } catch (Throwable t) {
            // On failure remoteProvider keeps its previous value, which may be null, and that
            // value is returned.
            LogUtil.e(UnityPlayerActivity.adjustValue(""));
        }
        return remoteProvider;
    }

    // One lock object per table, created lazily.
    private static Object getLock(String tableName) {
        Object object = locks.get(tableName);
        if (object == null) {
            // The second lookup inside the class lock handles two threads that both missed the
            // first get. Without it they could install different lock objects for the same table
            // and then run concurrently.
            synchronized (ProviderHelper.class) {
                object = locks.get(tableName);
                if (object == null) {
                    object = new Object();
                    locks.put(tableName, object);
                }
            }
        }
        return object;
    }

    private static String getUriPrefix() {
        return ProviderAuthority.BASE_URI + UnityPlayerActivity.adjustValue("");
    }

    /**
     * Returns a map from each column name to that column's values in row order, or null on an
     * empty table name, a missing provider or any error. The remote path forwards only the
     * columns, the selection, its arguments and the sort order, so groupBy and having take effect
     * only in local queries.
     */
    public static Map<String, List<String>> query(Context context, String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        synchronized (getLock(tableName)) {
            try {
                if (!MultiProcessFlags.isMultiProcess()) {
                    Cursor cursor = DatabaseManager.getInstance(context).getDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having, sortOrder);
                    return cursorToMap(cursor);
                }
                ProviderBinder remote = getRemoteProvider(context);
                if (remote != null) {
                    return remote.query(Uri.parse(getUriPrefix() + tableName), columns, selection, selectionArgs, sortOrder);
                }
                return null;
            } catch (Throwable t) {
                return null;
            }
        }
    }

    /**
     * Builds the column map row by row. For rows (a,b),(c,d) over columns x,y the result is
     * x=[a,c], y=[b,d]. A null cursor, or one with no rows, gives an empty map, and a non-null
     * cursor is closed even if reading throws.
     */
    public static Map<String, List<String>> cursorToMap(Cursor cursor) {
        Map<String, List<String>> map = new HashMap<>();
        if (cursor != null) {
            try {
                String[] columns = cursor.getColumnNames();
                while (cursor.getCount() > 0 && cursor.moveToNext()) {
                    for (String str : columns) {
                        if (!map.containsKey(str)) {
                            map.put(str, new LinkedList<>());
                        }
                        map.get(str).add(cursor.getString(cursor.getColumnIndex(str)));
                    }
                }
            } catch (Throwable t) {
            }
            cursor.close();
        }
        return map;
    }

    /**
     * The insert result is discarded and errors are ignored, so callers cannot tell whether the
     * row was written.
     */
    public static void insert(Context context, String tableName, ContentValues values) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        synchronized (getLock(tableName)) {
            try {
                if (!MultiProcessFlags.isMultiProcess()) {
                    DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
                } else {
                    ProviderBinder remote = getRemoteProvider(context);
                    if (remote != null) {
                        remote.insert(Uri.parse(getUriPrefix() + tableName), values);
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
