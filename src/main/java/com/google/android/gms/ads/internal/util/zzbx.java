/*
 * Keeps the time of the last call that passed and compares each new call against it.
 */
package com.google.android.gms.ads.internal.util;

import com.google.android.gms.ads.internal.zzv;

/** Lets something happen at most once per interval (milliseconds). */
public final class zzbx {
    private final long interval;
    private long last;

    public zzbx(long interval) {
        this.interval = interval;
    }

    /**
     * Example with an interval of 1000: a call at 5000 passes, one at 5600 is refused and one at
     * 6000 passes. A last value of 0 means nothing has passed yet, and synchronized stops two
     * threads from both passing.
     */
    public synchronized boolean zzb() {
        long now = zzv.zzD().currentTimeMillis();
        if (last != 0 && now - last < interval) {
            return false;
        }
        last = now;
        return true;
    }
}
