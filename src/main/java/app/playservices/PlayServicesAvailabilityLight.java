/*
 * Base availability checker that maps error codes to resolution intents and delegates status
 * checks to PlayServicesUtil. getErrorResolutionIntent is the core: codes 1 and 2 give either a
 * package-targeted intent or a URI intent whose query carries a separator-joined string of client
 * version, message, package name and app version code; code 3 gives an intent with a parts URI;
 * any other code gives null. createErrorResolutionPendingIntent wraps that intent for launch, and
 * getErrorCode reports a recoverable status as 18.
 */
package app.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;
import com.unity3d.player.UnityPlayerActivity;

import device.DeviceFeatures;
import flags.PendingIntentDefaults;
import packages.PackageInfoLookup;

public class PlayServicesAvailabilityLight {
    /**
     * Shared instance; the constructor is package-private, so other code reaches this class
     * through getDefaultInstance or a subclass.
     */
    private static final PlayServicesAvailabilityLight defaultInstance = new PlayServicesAvailabilityLight();
    public static final int PLAY_SERVICES_VERSION = PlayServicesUtil.clientVersion;

    PlayServicesAvailabilityLight() {
    }

    @NonNull
    public static PlayServicesAvailabilityLight getDefaultInstance() {
        return defaultInstance;
    }

    public int getPlayServicesErrorCode(@NonNull Context context) {
        // Returns whatever PlayServicesUtil.getVersionCode gives for the context, not a separately
        // computed error code.
        return PlayServicesUtil.getVersionCode(context);
    }

    @Nullable
    public Intent getErrorResolutionIntent(@Nullable Context context, int errorCode, @Nullable String errorMessage) {
        // Used twice: as a query parameter value for codes 1 and 2, and as the scheme-specific
        // part of the URI for code 3.
        String sharedValue = UnityPlayerActivity.adjustValue("");
        if (errorCode == 1 || errorCode == 2) {
            // The direct-install path ignores errorMessage and returns a bare intent bound to one
            // package.
            if (context != null && DeviceFeatures.usesDirectInstall(context)) {
                Intent intent = new Intent(UnityPlayerActivity.adjustValue(""));
                intent.setPackage(UnityPlayerActivity.adjustValue(""));
                return intent;
            }
            // Builds prefix, version, separator, message, separator, package name, separator, app
            // version code; with context and message both null it is just the prefix and version
            // followed by three separators.
            StringBuilder sb = new StringBuilder();
            sb.append(UnityPlayerActivity.adjustValue(""));
            sb.append(PLAY_SERVICES_VERSION);
            String separator = UnityPlayerActivity.adjustValue("");
            sb.append(separator);
            if (!TextUtils.isEmpty(errorMessage)) {
                sb.append(errorMessage);
            }
            sb.append(separator);
            if (context != null) {
                sb.append(context.getPackageName());
            }
            sb.append(separator);
            if (context != null) {
                // If the package lookup fails, the version code is left out and the string ends
                // with the separator.
                try {
                    sb.append(PackageInfoLookup.from(context).getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            String queryValue = sb.toString();
            Intent linkIntent = new Intent(UnityPlayerActivity.adjustValue(""));
            Uri.Builder uriBuilder = Uri.parse(UnityPlayerActivity.adjustValue("")).buildUpon().appendQueryParameter(UnityPlayerActivity.adjustValue(""), sharedValue);
            if (!TextUtils.isEmpty(queryValue)) {
                uriBuilder.appendQueryParameter(UnityPlayerActivity.adjustValue(""), queryValue);
            }
            linkIntent.setData(uriBuilder.build());
            linkIntent.setPackage(UnityPlayerActivity.adjustValue(""));
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the target as its own document task rather than
            // inside the caller's.
            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            return linkIntent;
        } else if (errorCode != 3) {
            return null;
        } else {
            Uri partsUri = Uri.fromParts(UnityPlayerActivity.adjustValue(""), sharedValue, null);
            Intent packageUriIntent = new Intent(UnityPlayerActivity.adjustValue(""));
            packageUriIntent.setData(partsUri);
            return packageUriIntent;
        }
    }

    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(@NonNull Context context, int errorCode, int requestCode) {
        return createErrorResolutionPendingIntent(context, errorCode, requestCode, null);
    }

    @Nullable
    public PendingIntent createErrorResolutionPendingIntent(@NonNull Context context, int errorCode, int requestCode, @Nullable String accountName) {
        // accountName is passed as errorMessage, so for codes 1 and 2 it appears in the query
        // string.
        Intent errorResolutionIntent = getErrorResolutionIntent(context, errorCode, accountName);
        if (errorResolutionIntent == null) {
            return null;
        }
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent for the same requestCode is reused
        // with this intent's extras.
        return PendingIntent.getActivity(context, requestCode, errorResolutionIntent, PendingIntentDefaults.flags | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    public String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    @ResultIgnorabilityUnspecified
    public int getDefaultErrorCode(@NonNull Context context) {
        // Checks against the client's own version as the minimum.
        return getErrorCode(context, PLAY_SERVICES_VERSION);
    }

    public int getErrorCode(@NonNull Context context, int minApkVersion) {
        int serviceStatus = PlayServicesUtil.getServiceStatus(context, minApkVersion);
        // A status PlayServicesUtil deems recoverable is reported as 18 in place of its real
        // value; any other status is returned as is.
        return PlayServicesUtil.canRecover(context, serviceStatus) ? 18 : serviceStatus;
    }

    public boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        return PlayServicesUtil.isPackageAvailable(context, packageName);
    }

    public boolean isUserRecoverableError(int errorCode) {
        return PlayServicesUtil.isUserResolvable(errorCode);
    }

    public void ensurePlayServicesAvailable(@NonNull Context applicationContext, int minApkVersion) throws RepairableException, NotAvailableException {
        // The check either returns normally or throws one of the declared exceptions.
        PlayServicesUtil.ensureAvailable(applicationContext, minApkVersion);
    }
}
