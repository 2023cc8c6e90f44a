/*
 * One shared array listing a single feature by name and two numbers; the class itself is never
 * instantiated.
 */
package com.google.android.gms.appset;

import app.playservices.FeatureRecord;

/** Features of the services host that the app-set call needs. */
public final class zze {
    public static final FeatureRecord[] zza = {new FeatureRecord("app_set_id", 1, -1)};

    private zze() {
    }
}
