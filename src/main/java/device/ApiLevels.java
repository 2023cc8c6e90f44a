/*
 * Two static checks of Build.VERSION.SDK_INT against fixed levels, 20 and 26, each true at that
 * level or above.
 */
package device;

import android.os.Build;

/** Checks of the platform's API level. */
public final class ApiLevels {
    private ApiLevels() {
    }

    public static boolean isAtLeastApi20() {
        return Build.VERSION.SDK_INT >= 20;
    }

    public static boolean isAtLeastApi26() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
