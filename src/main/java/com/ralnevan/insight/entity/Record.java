/*
 * A mutable pair of a key and its time; both fields are public, and the boxed timestamp may be
 * null.
 */
package com.ralnevan.insight.entity;

/** A row of the local record store: a key seen once, and when. */
public final class Record {
    public String key;
    public Long timestamp;

    public Record(String key, Long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
