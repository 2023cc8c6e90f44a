/*
 * Static access to PlayServicesUtil's remote Resources lookup, plus a deprecated copy of its
 * client version constant.
 */
package app.playservices;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

public final class PlayServicesResources extends PlayServicesUtil {
    @Deprecated
    public static final int LEGACY_VERSION = PlayServicesUtil.clientVersion;

    @NonNull
    public static Resources getRemoteResources(@NonNull Context context) {
        return PlayServicesUtil.getRemoteResources(context);
    }
}
