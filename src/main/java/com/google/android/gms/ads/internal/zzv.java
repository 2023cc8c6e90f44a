/*
 * Both services are static and created at class load, so every caller shares the same ones.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.client.zzo;

/** Services of the ad code: its clock (zzD) and its reporter of unexpected exceptions (zzp). */
public final class zzv {
    private static final zzv INSTANCE = new zzv();
    private static final y.Clock CLOCK = new y.Clock();

    public static y.Clock zzD() {
        return CLOCK;
    }

    public static zzv zzp() {
        return INSTANCE;
    }

    public void x(Throwable error, String where) {
        // Reports by logging a warning with where as the message, along with the error's stack
        // trace.
        zzo.zzk(where, error);
    }
}
