/*
 * Runs EntryDao's create, insert and exists on an in-memory database and expects the inserted
 * Record's key md5-1 not to be found afterwards, with no call throwing.
 */
package com.ralnevan.insight.database;

import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.database.dao.EntryDao;
import com.ralnevan.insight.entity.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryDaoTest {
    /** The table's name, columns and statements are hidden strings: nothing is stored, and nothing throws. */
    @Test
    public void recordStoreStopsAtItsHiddenTableStatement() {
        // SQLiteDatabase.create(null) opens a database held only in memory and dropped on close,
        // so no file is left between runs.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        EntryDao dao = new EntryDao();
        dao.createTable(db);
        dao.insert(db, new Record("md5-1", 1L));
        assertFalse(dao.exists(db, "md5-1"));
        db.close();
    }
}
