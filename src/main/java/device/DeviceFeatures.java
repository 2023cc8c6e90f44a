/*
 * Answers two device questions from DeviceTraits and the API level. Direct install needs both a
 * restricted form factor and API 26 or later.
 */
package device;

import android.content.Context;
import android.os.Build;

import util.DeviceTraits;

/** What kind of device this is, for how the services host is offered: watches get compact notifications and direct installs. */
public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    public static boolean needsCompactNotification(Context context) {
        return DeviceTraits.isRestrictedFormFactor(context);
    }

    public static boolean usesDirectInstall(Context context) {
        return needsCompactNotification(context) && Build.VERSION.SDK_INT >= 26;
    }
}
