/*
 * Reads app and device facts for reports through the Context held by AppContext. Both readers
 * return a neutral value (an empty name, network 0) when no context has been set. isRemoteKey only
 * tests the preference file name's prefix.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Facts about the app and the device that reports carry. */
public class CoreUtils {
    private static final CoreUtils INSTANCE = new CoreUtils();
    /** Prefix of preference files that live in the main process and are reached through RemoteSharedPreferences. */
    static final String REMOTE_PREFIX = "remote_";

    public static CoreUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isRemoteKey(String spName) {
        // Example: "remote_ads" gives true, while null or "ads" gives false.
        return spName != null && spName.startsWith(REMOTE_PREFIX);
    }

    public String getAppName() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label returned by the package manager into a
        // String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** 0: none, 1: wifi, 2: mobile, 3: other. */
    public int getNetworkType() {
        Context context = AppContext.getContext();
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both lead to 0, just as a
        // network that is not connected does.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other connected type, such as TYPE_ETHERNET, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
