/*
 * Keeps one shared accessor for the report_record table and reads and deletes rows through the
 * helper's writable database. The count, the per-key query and the delete are synchronized on the
 * single instance, so they never overlap. A caller can query a key, send each record, and then
 * delete it by the id the query returned.
 */
package com.mbridge.msdk.foundation.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mbridge.msdk.foundation.entity.ReportRecord;

import java.util.ArrayList;
import java.util.List;

/** Reports waiting to be sent, stored by key. */
public class ReportRecordDao {
    /**
     * Set once by getInstance; volatile so the double-checked null test sees a fully built object.
     */
    private static volatile ReportRecordDao instance;
    private final DatabaseHelper helper;

    private ReportRecordDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The helper of the first call is kept; helpers passed in later calls are ignored.
     */
    public static ReportRecordDao getInstance(DatabaseHelper helper) {
        if (instance == null) {
            synchronized (ReportRecordDao.class) {
                if (instance == null) {
                    instance = new ReportRecordDao(helper);
                }
            }
        }
        return instance;
    }

    SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public synchronized int getCount() {
        try (Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM report_record", null)) {
            // An empty result set gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public synchronized List<ReportRecord> query(String key) {
        List<ReportRecord> list = new ArrayList<>();
        try (Cursor cursor = db().query("report_record", new String[]{"id", "record_key", "data"}, "record_key = ?",
                new String[]{String.valueOf(key)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new ReportRecord(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    public synchronized void delete(long id) {
        db().delete("report_record", "id = ?", new String[]{String.valueOf(id)});
    }
}
