/*
 * Holds one shared int constant; the private constructor prevents instances.
 */
package com.google.android.gms.ads.internal.util;

/** Log level mark that the ad code reads before each log line. */
public final class zze {
    public static final int zza = 0;

    private zze() {
    }
}
