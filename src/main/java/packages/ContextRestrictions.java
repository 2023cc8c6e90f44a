/*
 * Instant-app check through PackageManager.isInstantApp, which exists only from API 26. Below that
 * the result is always false, and the short-circuit keeps the call from running.
 */
package packages;

import android.content.Context;
import android.os.Build;

/** Whether the app runs restricted (an instant app), where it may not post resolution notifications. */
public final class ContextRestrictions {
    private ContextRestrictions() {
    }

    public static boolean isRestricted(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
