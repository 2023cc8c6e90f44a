/*
 * Holds settings as typed default values that a() returns unchanged. r and s bound the precache
 * directory's file count and the file size (100 * 1024 * 1024 is 104,857,600 bytes); N and O bound
 * the precache time and the progress report interval.
 */
package com.google.android.gms.internal.ads;

/** A setting of the ad code with its default value; read through zzbd. */
public final class sw<T> {
    /** Most files kept in the precache directory. */
    public static final sw<Integer> r = new sw<>(20);
    /** Largest file precached, in bytes. */
    public static final sw<Integer> s = new sw<>(100 * 1024 * 1024);
    /** Longest a precache may take, in seconds. */
    public static final sw<Long> N = new sw<>(300L);
    /** Shortest time between two progress reports, in milliseconds. */
    public static final sw<Long> O = new sw<>(100L);

    private final T defaultValue;

    private sw(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T a() {
        return defaultValue;
    }
}
