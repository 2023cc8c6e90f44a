/*
 * Process-wide SQLiteOpenHelper over openadsdk.db at schema version 1, created lazily with
 * double-checked locking over a volatile field. onCreate and onUpgrade do nothing, so creating and
 * changing tables is up to the code that owns them.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The ad SDK's database (openadsdk.db); its tables belong to the parts that use them. */
public class DatabaseManager extends SQLiteOpenHelper {
    static final String NAME = "openadsdk.db";
    private static volatile DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, NAME, null, 1);
    }

    public static DatabaseManager getInstance(Context context) {
        // The first check skips the lock once the helper exists. The second check, inside the
        // lock, makes racing first callers build only one helper.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    // Uses the application context so the singleton holds no Activity; the context
                    // given on later calls is ignored.
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens or creates the file, which means disk I/O, and Android may throw
        // SQLiteException if it cannot be opened.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
