/*
 * Reads and writes tracking event records in one SQLite table named at construction, using a
 * helper that supplies the database. Every public method takes the same lock and fetches a
 * writable database. If the helper is null or the database is missing, closed or read-only, the
 * method gives up with a fallback result. Otherwise its work runs in a transaction that commits
 * only when nothing throws. Records carry integer statuses: insert stores the record's own status,
 * markSending writes 1, markDone writes 2 and resetSending writes 3, while the query, count and
 * delete methods bind pairs of these values as selection arguments.
 */
package com.mbridge.msdk.tracker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

class TrackEventDao {
    private final TrackerDatabaseHelper helper;
    /**
     * One lock per DAO instance serializes every database method, so an update loop and a query
     * from different threads never interleave.
     */
    private final Object lock = new Object();
    /**
     * Table used by every statement, taken from the caller as given.
     */
    private final String tableName;

    public TrackEventDao(TrackerDatabaseHelper helper, String str) {
        this.helper = helper;
        this.tableName = str;
    }

    /**
     * A null database is ignored, and a failure to begin is logged only in debug and not rethrown,
     * so callers carry on without a transaction.
     */
    private static void beginTransaction(SQLiteDatabase sQLiteDatabase) {
        if (TrackerUtils.isNull(sQLiteDatabase)) {
            return;
        }
        try {
            sQLiteDatabase.beginTransaction();
        } catch (Exception exception) {
            if (DebugConfig.enabled) {
                Log.e(UnityPlayerActivity.adjustValue(""), "", exception);
            }
        }
    }

    /**
     * Reached only after a method's work finished without throwing; without this mark,
     * endTransaction rolls the work back.
     */
    private static void setTransactionSuccessful(SQLiteDatabase sQLiteDatabase) {
        if (TrackerUtils.isNull(sQLiteDatabase)) {
            return;
        }
        try {
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception exception) {
            if (DebugConfig.enabled) {
                Log.e(UnityPlayerActivity.adjustValue(""), "", exception);
            }
        }
    }

    private static void endTransaction(SQLiteDatabase sQLiteDatabase) {
        // The inTransaction check skips ending when beginTransaction failed, since ending a
        // transaction that was never begun throws.
        if (!TrackerUtils.isNull(sQLiteDatabase) && sQLiteDatabase.inTransaction()) {
            try {
                sQLiteDatabase.endTransaction();
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""), "", exception);
                }
            }
        }
    }

    // A database that is missing, closed or read-only cannot be written to.
    private static boolean isUnusable(SQLiteDatabase sQLiteDatabase) {
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen() || sQLiteDatabase.isReadOnly()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the number of rows removed, or -1 when the helper is null, the database is unusable
     * or the delete throws.
     */
    public int deleteDone() {
        synchronized (this.lock) {
            if (TrackerUtils.isNull(this.helper)) {
                return -1;
            }
            SQLiteDatabase sQLiteDatabase;
            try {
                // getWritableDatabase can throw when the database cannot be opened; the null left
                // behind is then rejected by isUnusable.
                sQLiteDatabase = this.helper.getWritableDatabase();
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
                sQLiteDatabase = null;
            }
            if (isUnusable(sQLiteDatabase)) {
                return -1;
            }
            // Starts at -1 so a throwing delete reports failure rather than zero rows removed.
            int deleted = -1;
            try {
                beginTransaction(sQLiteDatabase);
                String selection = UnityPlayerActivity.adjustValue("");
                // Binds -1 and 2, in that order, to the selection's placeholders; swapping them
                // would match different rows.
                deleted = sQLiteDatabase.delete(this.tableName, selection, new String[]{String.valueOf(-1), String.valueOf(2)});
                setTransactionSuccessful(sQLiteDatabase);
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
            } finally {
                endTransaction(sQLiteDatabase);
            }
            return deleted;
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the helper is null, the
     * database is unusable or anything throws.
     */
    public long insert(TrackEventRecord trackEventRecord) {
        synchronized (this.lock) {
            if (TrackerUtils.isNull(this.helper)) {
                return -1;
            }
            SQLiteDatabase sQLiteDatabase;
            try {
                sQLiteDatabase = this.helper.getWritableDatabase();
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
                sQLiteDatabase = null;
            }
            if (isUnusable(sQLiteDatabase)) {
                return -1;
            }
            long rowId = -1;
            try {
                beginTransaction(sQLiteDatabase);
                // Sixteen is only an initial capacity; eleven values are put.
                ContentValues contentValues = new ContentValues(16);
                TrackEvent trackEvent = trackEventRecord.getEvent();
                contentValues.put(UnityPlayerActivity.adjustValue(""), trackEvent.getName());
                contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(trackEvent.getType()));
                contentValues.put(UnityPlayerActivity.adjustValue(""), Long.valueOf(trackEvent.getTime()));
                // getData() is stored through toString(), so null data throws here, the
                // transaction is not marked successful and no row is added.
                contentValues.put(UnityPlayerActivity.adjustValue(""), trackEvent.getData().toString());
                contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(trackEvent.getChannel()));
                contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(trackEventRecord.getStatus()));
                contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(trackEventRecord.getRetryCount()));
                contentValues.put(UnityPlayerActivity.adjustValue(""), trackEvent.getContent());
                // The stored flag is inverted: a plain event stores 0 and a non-plain one 1; the
                // next line does the same for customized events.
                contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(!trackEvent.isPlain() ? 1 : 0));
                contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(!trackEvent.isCustomized() ? 1 : 0));
                // The deadline is already an absolute time computed by the caller, such as now
                // plus the event's lifetime.
                contentValues.put(UnityPlayerActivity.adjustValue(""), Long.valueOf(trackEventRecord.getDeadline()));
                rowId = sQLiteDatabase.insert(this.tableName, (String) null, contentValues);
                setTransactionSuccessful(sQLiteDatabase);
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
            } finally {
                endTransaction(sQLiteDatabase);
            }
            return rowId;
        }
    }

    /**
     * Returns at most limit records matching the selection with 0 and 3 bound, sorted by the order
     * clause. Null, not an empty list, means the helper, database or query failed.
     */
    public List<TrackEventRecord> queryRetryable(int limit) {
        List<TrackEventRecord> records;
        synchronized (this.lock) {
            if (TrackerUtils.isNull(this.helper)) {
                records = null;
                return records;
            }
            SQLiteDatabase sQLiteDatabase;
            try {
                sQLiteDatabase = this.helper.getWritableDatabase();
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
                sQLiteDatabase = null;
            }
            if (isUnusable(sQLiteDatabase)) {
                records = null;
                return records;
            }
            Cursor cursor = null;
            try {
                beginTransaction(sQLiteDatabase);
                String selection = UnityPlayerActivity.adjustValue("");
                String orderBy = UnityPlayerActivity.adjustValue("");
                // limit is passed to SQLite as a LIMIT string; with limit 50, no more than 50 rows
                // come back.
                cursor = sQLiteDatabase.query(this.tableName, null, selection, new String[]{String.valueOf(0), String.valueOf(3)}, null, null, orderBy, String.valueOf(limit));
                // readTasks has to finish reading the cursor here, because the finally block
                // closes it before the caller sees the list.
                records = TrackerUtils.readTasks(cursor);
                setTransactionSuccessful(sQLiteDatabase);
                // Returning from inside try still runs finally, so on every path the transaction
                // ends and the cursor closes.
                return records;
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
                records = null;
                return records;
            } finally {
                // The transaction is ended before the cursor is closed; closeCursor receives null
                // when the query never ran.
                endTransaction(sQLiteDatabase);
                TrackerUtils.closeCursor(cursor);
            }
        }
    }

    /**
     * Writes status and retry count back for each record in the list, matched by record id, all in
     * one transaction, so if any update throws none of the list's changes commit. A null helper or
     * empty list does nothing.
     */
    public void updateRecords(List<TrackEventRecord> list) {
        synchronized (this.lock) {
            if (!(TrackerUtils.isNull(this.helper) || TrackerUtils.isListEmpty(list))) {
                SQLiteDatabase sQLiteDatabase;
                try {
                    sQLiteDatabase = this.helper.getWritableDatabase();
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                    sQLiteDatabase = null;
                }
                if (isUnusable(sQLiteDatabase)) {
                    return;
                }
                try {
                    beginTransaction(sQLiteDatabase);
                    for (TrackEventRecord trackEventRecord : list) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(trackEventRecord.getStatus()));
                        contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(trackEventRecord.getRetryCount()));
                        String result = trackEventRecord.getResult();
                        // A null or empty result is left out, so the row keeps its stored value
                        // instead of being blanked.
                        if (!TextUtils.isEmpty(result)) {
                            contentValues.put(UnityPlayerActivity.adjustValue(""), result);
                        }
                        String whereClause = UnityPlayerActivity.adjustValue("");
                        // A record whose id matches no row changes nothing and raises no error.
                        sQLiteDatabase.update(this.tableName, contentValues, whereClause, new String[]{trackEventRecord.getId()});
                    }
                    setTransactionSuccessful(sQLiteDatabase);
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                } finally {
                    endTransaction(sQLiteDatabase);
                }
            }
        }
    }

    /**
     * Writes status 1, the same value a new event is inserted with, to each listed record by id,
     * all in one transaction.
     */
    public void markSending(List<TrackEventRecord> list) {
        synchronized (this.lock) {
            if (!(TrackerUtils.isNull(this.helper) || TrackerUtils.isListEmpty(list))) {
                SQLiteDatabase sQLiteDatabase;
                try {
                    sQLiteDatabase = this.helper.getWritableDatabase();
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                    sQLiteDatabase = null;
                }
                if (isUnusable(sQLiteDatabase)) {
                    return;
                }
                try {
                    beginTransaction(sQLiteDatabase);
                    for (TrackEventRecord trackEventRecord : list) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(1));
                        String whereClause = UnityPlayerActivity.adjustValue("");
                        sQLiteDatabase.update(this.tableName, contentValues, whereClause, new String[]{trackEventRecord.getId()});
                    }
                    setTransactionSuccessful(sQLiteDatabase);
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                } finally {
                    endTransaction(sQLiteDatabase);
                }
            }
        }
    }

    /**
     * Writes status 2 to each listed record by id in one transaction; 2 is also one of the two
     * values deleteDone binds.
     */
    public void markDone(List<TrackEventRecord> list) {
        synchronized (this.lock) {
            if (!(TrackerUtils.isNull(this.helper) || TrackerUtils.isListEmpty(list))) {
                SQLiteDatabase sQLiteDatabase;
                try {
                    sQLiteDatabase = this.helper.getWritableDatabase();
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                    sQLiteDatabase = null;
                }
                if (isUnusable(sQLiteDatabase)) {
                    return;
                }
                try {
                    beginTransaction(sQLiteDatabase);
                    for (TrackEventRecord trackEventRecord : list) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(2));
                        String whereClause = UnityPlayerActivity.adjustValue("");
                        sQLiteDatabase.update(this.tableName, contentValues, whereClause, new String[]{trackEventRecord.getId()});
                    }
                    setTransactionSuccessful(sQLiteDatabase);
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                } finally {
                    endTransaction(sQLiteDatabase);
                }
            }
        }
    }

    /**
     * In a single statement, moves every row matched by the bound value 1 to status 3 and writes
     * an empty string to a second column. 3 is one of the values that queryRetryable and
     * countRetryable bind.
     */
    public void resetSending() {
        synchronized (this.lock) {
            if (!TrackerUtils.isNull(this.helper)) {
                SQLiteDatabase sQLiteDatabase;
                try {
                    sQLiteDatabase = this.helper.getWritableDatabase();
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                    sQLiteDatabase = null;
                }
                if (isUnusable(sQLiteDatabase)) {
                    return;
                }
                try {
                    beginTransaction(sQLiteDatabase);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(3));
                    contentValues.put(UnityPlayerActivity.adjustValue(""), "");
                    String whereClause = UnityPlayerActivity.adjustValue("");
                    sQLiteDatabase.update(this.tableName, contentValues, whereClause, new String[]{String.valueOf(1)});
                    setTransactionSuccessful(sQLiteDatabase);
                } catch (Exception exception) {
                    if (DebugConfig.enabled) {
                        Log.e(UnityPlayerActivity.adjustValue(""),
                                UnityPlayerActivity.adjustValue("") + exception.getMessage());
                    }
                } finally {
                    endTransaction(sQLiteDatabase);
                }
            }
        }
    }

    /**
     * Returns the number of rows matching the selection with 3 and 0 bound, or 0 when anything
     * fails, so to callers a failure looks the same as no matching rows.
     */
    public int countRetryable() {
        synchronized (this.lock) {
            if (TrackerUtils.isNull(this.helper)) {
                return 0;
            }
            SQLiteDatabase sQLiteDatabase;
            try {
                sQLiteDatabase = this.helper.getWritableDatabase();
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
                sQLiteDatabase = null;
            }
            if (isUnusable(sQLiteDatabase)) {
                return 0;
            }
            // Stays 0 if the query throws or finds nothing.
            int i = 0;
            Cursor cursor = null;
            try {
                beginTransaction(sQLiteDatabase);
                String selection = UnityPlayerActivity.adjustValue("");
                cursor = sQLiteDatabase.query(this.tableName, null, selection, new String[]{String.valueOf(3), String.valueOf(0)}, null, null, null, null);
                // moveToNext is false on an empty result, leaving 0; otherwise getCount gives the
                // full row count, so 7 matching rows return 7.
                if (cursor != null && cursor.moveToNext()) {
                    i = Math.max(cursor.getCount(), 0);
                }
                setTransactionSuccessful(sQLiteDatabase);
            } catch (Exception exception) {
                if (DebugConfig.enabled) {
                    Log.e(UnityPlayerActivity.adjustValue(""),
                            UnityPlayerActivity.adjustValue("") + exception.getMessage());
                }
            } finally {
                endTransaction(sQLiteDatabase);
                TrackerUtils.closeCursor(cursor);
            }
            return i;
        }
    }
}
