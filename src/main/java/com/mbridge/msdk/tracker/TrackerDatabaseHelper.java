/*
 * Opens a separate SQLite file per tracker, so trackers never share rows; a tracker named main
 * uses mbridge_tracker_main.db. The single table has columns for the event fields and for the
 * record's upload state.
 */
package com.mbridge.msdk.tracker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of one tracker's events (one table, named by the tracker). */
class TrackerDatabaseHelper extends SQLiteOpenHelper {
    private final String table;

    TrackerDatabaseHelper(Context context, String name, String table) {
        super(context, "mbridge_tracker_" + name + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name is joined into the SQL as is, so it must be a plain identifier;
        // TrackManager passes "events".
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " type INTEGER, time INTEGER, data TEXT, priority INTEGER, status INTEGER, retry_count INTEGER,"
                + " label TEXT, ready INTEGER, closed INTEGER, deadline INTEGER, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
