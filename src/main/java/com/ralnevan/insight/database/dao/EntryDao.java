/*
 * Stores Record entries, each carrying a key and a timestamp, in one table, and skips any record
 * whose key is already present. Every insert goes through insertUnique. It first queries for the
 * key, then writes the row, then runs a further statement that names the table twice. The column
 * map declares four columns, and each insert fills two of them.
 */
package com.ralnevan.insight.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.entity.Record;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * 数据库表操作类。
 */
public final class EntryDao extends BaseDao<Record> {

    public EntryDao() {
        super(UnityPlayerActivity.adjustValue(""));
    }

    @Override
    protected final ContentValues toContentValues(Record entity) {
        ContentValues values = new ContentValues();
        // Only the record's key and timestamp are written, and the other declared columns are not
        // set by this mapping.
        values.put(UnityPlayerActivity.adjustValue(""), entity.key);
        values.put(UnityPlayerActivity.adjustValue(""), entity.timestamp);
        return values;
    }

    @Override
    protected final HashMap<String, String> getColumns() {
        HashMap<String, String> columns = new HashMap<>();
        columns.put(UnityPlayerActivity.adjustValue(""), "");
        columns.put(UnityPlayerActivity.adjustValue(""), "");
        columns.put(UnityPlayerActivity.adjustValue(""), "");
        columns.put(UnityPlayerActivity.adjustValue(""), "");
        return columns;
    }

    public final void insertUnique(SQLiteDatabase database, Record entry) {
        if (entry != null) {
            // A null or empty key makes exists return false, so such a record is inserted without
            // a duplicate check.
            if (!exists(database, entry.key)) {
                super.insert(database, entry);
                try {
                    // Runs only after a new key has been inserted. If it fails, the failure is
                    // logged and the insert is not undone.
                    database.execSQL(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(tableName).append(UnityPlayerActivity.adjustValue("")).append(tableName).append(UnityPlayerActivity.adjustValue("")).toString());
                } catch (Exception e) {
                    ApmLog.error(e);
                }
            }
        }
    }

    @Override
    public final void insert(SQLiteDatabase database, Record entry) {
        // Overridden so that callers of the base insert also get the duplicate check.
        insertUnique(database, entry);
    }

    public final boolean exists(SQLiteDatabase db, String md5Id) {
        int count = 0;
        if (db != null && !TextUtils.isEmpty(md5Id)) {
            try {
                // The key is bound as a selection argument rather than spliced into the SQL, and
                // the number of matching rows decides the result.
                Cursor cursor = db.query(tableName, null, UnityPlayerActivity.adjustValue(""), new String[]{md5Id}, null, null, null);
                count = cursor.getCount();
                cursor.close();
            } catch (Throwable e) {
                ApmLog.error(e);
            }
        }
        // Count stays 0 when the database is null, the key is empty or the query fails, so in all
        // these cases the key is reported as absent.
        return count > 0;
    }
}
