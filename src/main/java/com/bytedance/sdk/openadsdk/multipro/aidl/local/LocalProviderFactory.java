/*
 * getProvider creates one Local stub on first use and hands it out after that; BinderManager
 * returns it as the provider binder. Local splits each URI two ways. resolveValue dispatches on
 * the first path segment to a CrossProcessContract in ROUTES, while insert, update, delete and
 * query run on the SDK database table named by the last segment. For the path sp/ads, the route is
 * "sp" and the table "ads".
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.local;

import android.content.ContentValues;
import android.net.Uri;
import com.bytedance.sdk.component.ipc.binder.ProviderBinder;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DatabaseManager;
import com.bytedance.sdk.openadsdk.multipro.CrossProcessContract;
import com.bytedance.sdk.openadsdk.multipro.provider.CrossProcessProvider;
import com.bytedance.sdk.openadsdk.multipro.provider.ProviderHelper;
import java.util.List;
import java.util.Map;

/**
 * The provider in the main process: database calls on the table named by the last path segment, and values from the
 * route (CrossProcessContract) named by the first one.
 */
public class LocalProviderFactory {
    private static ProviderBinder provider;
    static final CrossProcessContract[] ROUTES = {new CrossProcessProvider()};

    /**
     * synchronized, so concurrent first calls still share a single Local.
     */
    public static synchronized ProviderBinder getProvider() {
        if (provider == null) {
            provider = new Local();
        }
        return provider;
    }

    static class Local extends ProviderBinder.Stub {
        private static String table(Uri uri) {
            return uri.getLastPathSegment();
        }

        @Override
        public String resolveValue(Uri uri) {
            List<String> segments = uri.getPathSegments();
            String route = segments.isEmpty() ? "" : segments.get(0);
            for (CrossProcessContract contract : ROUTES) {
                // This is a prefix match: a first segment "spx" also selects a route whose type is
                // "sp". The first matching route in ROUTES wins, and no match gives null.
                if (route.startsWith(contract.getType())) {
                    return contract.resolveValue(uri);
                }
            }
            return null;
        }

        @Override
        public void insert(Uri uri, ContentValues values) {
            // The row id returned by insert is dropped, so callers learn nothing of the outcome.
            DatabaseManager.getInstance(AppContext.getContext()).getDatabase().insert(table(uri), null, values);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return DatabaseManager.getInstance(AppContext.getContext()).getDatabase().update(table(uri), values, selection, selectionArgs);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return DatabaseManager.getInstance(AppContext.getContext()).getDatabase().delete(table(uri), selection, selectionArgs);
        }

        @Override
        public Map<String, List<String>> query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
            // The method returns a map rather than a Cursor; ProviderHelper.cursorToMap converts
            // the query's cursor into that map.
            return ProviderHelper.cursorToMap(DatabaseManager.getInstance(AppContext.getContext()).getDatabase()
                    .query(table(uri), columns, selection, selectionArgs, null, null, sortOrder));
        }
    }
}
