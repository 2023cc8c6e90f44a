/*
 * Answers two form-factor questions from the package manager's system-feature flags: a watch
 * counts as restricted and an embedded device as alternate. Nothing is cached, so each call
 * queries the package manager again.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Form factors that run the services host without its store companion: watches (restricted) and embedded devices. */
public final class DeviceTraits {
    private DeviceTraits() {
    }

    public static boolean isRestrictedFormFactor(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    public static boolean isAlternateFormFactor(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED);
    }
}
