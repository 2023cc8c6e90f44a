/*
 * Opens the app's SQLite database at schema version 1 and, when the database file is first
 * created, builds its one table through EntryDao.
 */
package com.ralnevan.insight.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.ralnevan.insight.database.dao.EntryDao;
import com.unity3d.player.UnityPlayerActivity;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(@Nullable Context context) {
        // Passing null as the cursor factory keeps the framework's default cursors.
        super(context, UnityPlayerActivity.adjustValue(""), null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // 建表。
        new EntryDao().createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
