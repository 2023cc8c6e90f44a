/*
 * Subclasses put their reaction in a, which g0_2 calls when it receives a broadcast.
 */
package com.google.android.gms.common.api.internal;

/** Told when the services host's package has been added or changed. */
public abstract class f0_2 {
    public abstract void a();
}
