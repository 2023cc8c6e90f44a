/*
 * Opens the SDK's SQLite database through one shared helper built on the application context;
 * onCreate makes its three tables when the database file is first created.
 */
package com.mbridge.msdk.foundation.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database: stored campaigns, splash campaigns and reports waiting to be sent. */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String CAMPAIGN = "campaign";
    private static volatile DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "mbridge_sdk.db", null, 1);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                // Using the application context avoids holding the Activity or service that first
                // asked.
                if (instance == null) instance = new DatabaseHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are keyed by campaign and unit together, so the same campaign can be stored once
        // per unit.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CAMPAIGN + " (id TEXT, unit_id TEXT, json TEXT, PRIMARY KEY (id, unit_id))");
        // SQLite assigns report_record ids, and with AUTOINCREMENT they only increase.
        db.execSQL("CREATE TABLE IF NOT EXISTS report_record (id INTEGER PRIMARY KEY AUTOINCREMENT, record_key TEXT, data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS splash_campaign (id TEXT, unit_id TEXT, json TEXT, ts INTEGER, bid INTEGER, PRIMARY KEY (id, unit_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
