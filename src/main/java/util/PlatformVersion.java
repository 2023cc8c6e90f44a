/*
 * Compares the running SDK_INT with fixed API levels; each check holds on that level and on every
 * later one.
 */
package util;

import android.os.Build;

/** Checks of the platform's API level. */
public final class PlatformVersion {
    private PlatformVersion() {
    }

    public static boolean isAtLeastApi18() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isAtLeastApi21() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
