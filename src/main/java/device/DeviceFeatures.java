package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** What kind of device this is, for how the services host is offered: watches get compact notifications and direct installs. */
public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    public static boolean needsCompactNotification(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    public static boolean usesDirectInstall(Context context) {
        return needsCompactNotification(context) && Build.VERSION.SDK_INT >= 26;
    }
}
