/*
 * Static checks for whether a companion services package is installed, correctly signed, new
 * enough and enabled, each result reported as an int status code. getServiceStatus does the main
 * work: it compares the caller's manifest value with clientVersion, looks up packages through
 * PackageManager, checks signatures through SignatureVerifier and compares normalized version
 * codes. ensureAvailable turns a nonzero code from PlayServicesAvailabilityLight into an
 * exception. canRecover and isPackageAvailable decide whether a missing package is being installed
 * or is present and enabled. The static skipPackageCheck flag is shared state that, when set,
 * bypasses the manifest comparison.
 */
package app.playservices;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.UserManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.o0_2;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import util.DeviceTraits;
import util.PlatformVersion;
import util.VersionCodes;

public class PlayServicesUtil {

    /**
     * getServiceStatus requires the caller's manifest result to equal this value; any other
     * nonzero result raises the incorrect-manifest exception.
     */
    @Deprecated
    public static final int clientVersion = 12451000;
    @Deprecated
    static final AtomicBoolean notificationCanceled = new AtomicBoolean();

    /**
     * When true, getServiceStatus skips the manifest comparison even for callers that are not the
     * services package.
     */
    private static final AtomicBoolean skipPackageCheck = new AtomicBoolean();

    /**
     * Signals failure by throwing rather than by returning a code. A zero code returns normally. A
     * nonzero code is logged first, then raises RepairableException if a resolution intent exists
     * for it, or NotAvailableException if not.
     */
    @Deprecated
    public static void ensureAvailable(@NonNull Context context, int minApkVersion) throws RepairableException, NotAvailableException {
        int errorCode = PlayServicesAvailabilityLight.getDefaultInstance().getErrorCode(context, minApkVersion);

        if (errorCode != 0) {
            String resolutionTag = UnityPlayerActivity.adjustValue("");
            Intent errorResolutionIntent = PlayServicesAvailabilityLight.getDefaultInstance().getErrorResolutionIntent(context, errorCode, resolutionTag);
            StringBuilder sb = new StringBuilder();
            sb.append(UnityPlayerActivity.adjustValue(""));
            sb.append(errorCode);
            Log.e(UnityPlayerActivity.adjustValue(""), sb.toString());
            if (errorResolutionIntent != null) {
                throw new RepairableException(errorCode, UnityPlayerActivity.adjustValue(""), errorResolutionIntent);
            }
            throw new NotAvailableException(errorCode);
        }
    }

    /**
     * Returns the looked-up package's versionCode, or 0 when it is not installed, so a 0 result
     * also means not installed.
     */
    @Deprecated
    public static int getVersionCode(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(UnityPlayerActivity.adjustValue(""), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(UnityPlayerActivity.adjustValue(""), "");
            return 0;
        }
    }

    @Deprecated
    @NonNull
    public static String getErrorString(int errorCode) {
        return ConnectionOutcome.getStatusString(errorCode);
    }

    /**
     * CONTEXT_INCLUDE_CODE makes the package's code loadable through the returned context, and
     * CONTEXT_IGNORE_SECURITY permits that load; an absent package yields null instead of an
     * exception.
     */
    @Nullable
    public static Context createRemoteContext(@NonNull Context context) {
        try {
            return context.createPackageContext(UnityPlayerActivity.adjustValue(""), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An absent package yields null, so callers must null-check before reading resources.
     */
    @Nullable
    public static Resources getRemoteResources(@NonNull Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(UnityPlayerActivity.adjustValue(""));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure decides the result. A missing companion
     * gives 9, then a missing services package 1. Any signature failure or signature mismatch
     * gives 9, an old version 2, a missing applicationInfo 1 and a disabled package 3. Otherwise
     * the result is 0. So a signature failure is reported even when the version is also too old.
     */
    @Deprecated
    public static int getServiceStatus(@NonNull Context context, int reqVersion) {
        String tag = UnityPlayerActivity.adjustValue("");
        // The looked-up string is discarded; a failure is only logged, and checking continues.
        try {
            context.getResources().getString(ThemeIds.themeId);
        } catch (Throwable th) {
            Log.e(tag, UnityPlayerActivity.adjustValue(""));
        }
        String packageName = context.getPackageName();
        String servicesPackage = UnityPlayerActivity.adjustValue("");
        // The manifest comparison applies only when the caller is not the services package and
        // skipPackageCheck is clear. A result of 0 and a mismatch throw different exceptions
        // rather than returning a code.
        if (!servicesPackage.equals(packageName) && !skipPackageCheck.get()) {
            int manifestVersion = o0_2.a(context);
            if (manifestVersion == 0) {
                throw new GooglePlayServicesMissingManifestValueException();
            } else if (manifestVersion != clientVersion) {
                throw new GooglePlayServicesIncorrectManifestValueException(manifestVersion);
            }
        }

        boolean restrictedFormFactor = DeviceTraits.isRestrictedFormFactor(context);
        // The companion package is required only when neither DeviceTraits form-factor test holds;
        // otherwise its lookup and signature checks are skipped.
        boolean checkCompanion = !restrictedFormFactor && !DeviceTraits.isAlternateFormFactor(context);
        // A negative reqVersion fails here, before any package lookup.
        Preconditions.checkArgument(reqVersion >= 0);
        String callerPackage = context.getPackageName();

        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        if (checkCompanion) {
            try {
                // GET_SIGNATURES is needed for the signature checks below;
                // MATCH_UNINSTALLED_PACKAGES also finds a companion that was uninstalled with its
                // data kept.
                packageInfo = packageManager.getPackageInfo(UnityPlayerActivity.adjustValue(""), PackageManager.GET_SIGNATURES | PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(tag, String.valueOf(callerPackage).concat(UnityPlayerActivity.adjustValue("")));
                return 9;
            }
        }
        PackageInfo servicesInfo = null;

        try {
            servicesInfo = packageManager.getPackageInfo(servicesPackage, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(tag, String.valueOf(callerPackage).concat(UnityPlayerActivity.adjustValue("")));
            return 1;
        }

        // The returned instance is unused; the call ensures the one-time CertificateStore.init
        // inside getInstance has run before the signature checks.
        SignatureVerifier.getInstance(context);
        if (!SignatureVerifier.isGooglePackage(servicesInfo, true)) {
            Log.w(tag, String.valueOf(callerPackage).concat(UnityPlayerActivity.adjustValue("")));
            return 9;
        }
        if (checkCompanion) {
            Preconditions.checkNotNull(packageInfo);
            if (!SignatureVerifier.isGooglePackage(packageInfo, true)) {
                Log.w(tag, String.valueOf(callerPackage).concat(UnityPlayerActivity.adjustValue("")));
                return 9;
            }
        }
        // Both packages must share their first signature; only index 0 of each array is compared.
        if (checkCompanion && packageInfo != null && !packageInfo.signatures[0].equals(servicesInfo.signatures[0])) {
            Log.w(tag, String.valueOf(callerPackage).concat(UnityPlayerActivity.adjustValue("")));
            return 9;
        } else if (VersionCodes.normalize(servicesInfo.versionCode) < VersionCodes.normalize(reqVersion)) {
            int installedVersion = servicesInfo.versionCode;
            Log.w(tag, UnityPlayerActivity.adjustValue("") + callerPackage + UnityPlayerActivity.adjustValue("") + reqVersion + UnityPlayerActivity.adjustValue("") + installedVersion);
            return 2;
        } else {
            ApplicationInfo applicationInfo = servicesInfo.applicationInfo;
            // The PackageInfo may carry no applicationInfo, so it is fetched separately; failing
            // to find it then is logged through wtf and reported as 1.
            if (applicationInfo == null) {
                try {
                    applicationInfo = packageManager.getApplicationInfo(servicesPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.wtf(tag, String.valueOf(callerPackage).concat(UnityPlayerActivity.adjustValue("")), e);
                    return 1;
                }
            }
            // A package that is installed, correctly signed and new enough but disabled yields 3.
            if (!applicationInfo.enabled) {
                return 3;
            }
            return 0;
        }
    }

    /**
     * Code 18 always returns true. Code 1 returns true only when isPackageAvailable finds the
     * package being installed or present and enabled. Every other code returns false, so
     * canRecover(context, 2) is false.
     */
    @Deprecated
    public static boolean canRecover(@NonNull Context context, int errorCode) {
        if (errorCode == 18) {
            return true;
        }
        if (errorCode != 1) {
            return false;
        }
        return isPackageAvailable(context, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * Returns false below API 18 and when there is no restrictions bundle. Otherwise it returns
     * true only if the bundle's string under the looked-up key equals the compared value.
     */
    @TargetApi(18)
    public static boolean isRestrictedUser(@NonNull Context context) {
        if (PlatformVersion.isAtLeastApi18()) {
            Object systemService = context.getSystemService(UnityPlayerActivity.adjustValue(""));
            Preconditions.checkNotNull(systemService);
            BaseBundle restrictions = ((UserManager) systemService).getApplicationRestrictions(context.getPackageName());
            if (restrictions != null && UnityPlayerActivity.adjustValue("").equals(restrictions.getString(""))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Codes 1, 2, 3 and 9 return true; 18 returns false here although canRecover accepts it.
     */
    @Deprecated
    public static boolean isUserResolvable(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    /**
     * On API 21+ any install session for the package counts as available before installed state is
     * checked, but an error reading the sessions returns false at once. Otherwise the package must
     * be found, including one uninstalled with its data kept, and must be enabled. A package other
     * than the compared target must also not belong to a restricted user.
     */
    @TargetApi(21)
    static boolean isPackageAvailable(Context context, String packageName) {
        // Computed up front because the target package skips the restricted-user test further
        // down.
        boolean matchesTarget = packageName.equals(UnityPlayerActivity.adjustValue(""));
        if (PlatformVersion.isAtLeastApi21()) {
            List<PackageInstaller.SessionInfo> allSessions;
            try {
                allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
            } catch (Exception e) {
                return false;
            }
            for (PackageInstaller.SessionInfo session : allSessions) {
                if (packageName.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            if (matchesTarget) {
                return applicationInfo.enabled;
            }
            if (applicationInfo.enabled && !isRestrictedUser(context)) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
