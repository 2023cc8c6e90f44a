/*
 * Reads the app's own ApplicationInfo with meta-data and returns the integer stored under KEY.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads the services client version that the app's manifest names in its meta-data; 0 when there is none. */
public final class o0_2 {
    public static final String KEY = "app.playservices.version";

    private o0_2() {
    }

    public static int a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A Bundle without the key returns 0 from getInt, as does a missing bundle or an
            // unknown package, so 0 stands for "not given".
            return info.metaData == null ? 0 : info.metaData.getInt(KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
