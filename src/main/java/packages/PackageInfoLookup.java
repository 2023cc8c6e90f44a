/*
 * A thin wrapper over the context passed to from. Each getPackageInfo call asks that context's
 * PackageManager afresh, and a package that is not installed reaches the caller as
 * NameNotFoundException.
 */
package packages;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Looks up installed packages through the context's package manager. */
public final class PackageInfoLookup {
    private final Context context;

    private PackageInfoLookup(Context context) {
        this.context = context;
    }

    public static PackageInfoLookup from(Context context) {
        return new PackageInfoLookup(context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
