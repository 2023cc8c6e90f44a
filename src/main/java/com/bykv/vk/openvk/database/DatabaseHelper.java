/*
 * Opens the SQLite database through SQLiteOpenHelper at schema version 3, building the schema in
 * onCreate on first open and bringing older installed databases up to date in onUpgrade. The
 * database name and every SQL statement come from UnityPlayerActivity.adjustValue.
 */
package com.bykv.vk.openvk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.unity3d.player.UnityPlayerActivity;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising the version argument above 3 makes SQLiteOpenHelper call onUpgrade for databases
        // stored at a lower version.
        super(context, UnityPlayerActivity.adjustValue(""), null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UnityPlayerActivity.adjustValue(""));
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String migration = UnityPlayerActivity.adjustValue("");
        // Version 1 runs one extra statement before the migration shared with version 2, so both
        // end at the same schema.
        if (oldVersion == 1) {
            db.execSQL(UnityPlayerActivity.adjustValue(""));
            db.execSQL(migration);
        } else if (oldVersion == 2) {
            db.execSQL(migration);
        } else {
            // Unknown old version: drop and build the schema again
            db.execSQL(UnityPlayerActivity.adjustValue(""));
            // Runs after the preceding statement so the schema is built again from scratch.
            onCreate(db);
        }

    }
}
