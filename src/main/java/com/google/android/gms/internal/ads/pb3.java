/*
 * One shared policy object, passed to qb3.a, which does not read it.
 */
package com.google.android.gms.internal.ads;

/** The policy that the ad code's cache paths are made under: names are joined as given. */
public final class pb3 {
    private static final pb3 DEFAULT = new pb3();

    public static pb3 a() {
        return DEFAULT;
    }
}
