/*
 * An immutable row of report_record as ReportRecordDao.query reads it; getId gives the id that
 * ReportRecordDao.delete takes to remove the row.
 */
package com.mbridge.msdk.foundation.entity;

/** A report that could not be sent yet: its row id, key and JSON data. */
public class ReportRecord {
    private final long id;
    private final String key;
    private final String data;

    public ReportRecord(long id, String key, String data) {
        this.id = id;
        this.key = key;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
