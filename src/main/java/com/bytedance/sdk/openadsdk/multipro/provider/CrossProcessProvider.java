/*
 * Answers settings lookups across processes. The static helpers build a Uri from a base path plus
 * an endpoint, send it through a remote provider binder, and turn the answer into a string or a
 * boolean. On the serving side, resolveValue reads that endpoint and answers from the AppSettings
 * singleton. Each helper returns null or false when there is no context or binder, or when the
 * call throws.
 */
package com.bytedance.sdk.openadsdk.multipro.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.ipc.provider.ProviderBinder;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.config.AppSettings;
import com.bytedance.sdk.openadsdk.multipro.CrossProcessContract;
import com.bytedance.sdk.openadsdk.multipro.ProviderAuthority;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Objects;

public class CrossProcessProvider implements CrossProcessContract {

    /**
     * Returns the remote default value, or null on any missing piece or exception.
     */
    public static String readDefault() {
        if (AppContext.getContext() == null) {
            return null;
        }
        try {
            ProviderBinder binder = getBinder();
            if (binder != null) {
                Uri uri = Uri.parse(
                        baseUri() + UnityPlayerActivity.adjustValue("")
                );
                return binder.resolveValue(uri);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The flag is joined straight onto the Uri string. The result is true only when the answer
     * equals the expected marker, so a null or empty answer gives false.
     */
    public static boolean matchesFlag(String flag) {
        if (AppContext.getContext() == null) {
            return false;
        }
        try {
            ProviderBinder binder = getBinder();
            if (binder != null) {
                Uri uri = Uri.parse(
                        baseUri() + UnityPlayerActivity.adjustValue("") + flag
                );
                String result = binder.resolveValue(uri);
                return UnityPlayerActivity.adjustValue("").equals(result);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Follows the same round trip as matchesFlag but sends no argument.
     */
    public static boolean isDisabled() {
        if (AppContext.getContext() == null) {
            return false;
        }
        try {
            ProviderBinder binder = getBinder();
            if (binder != null) {
                Uri uri = Uri.parse(
                        baseUri() + UnityPlayerActivity.adjustValue("")
                );
                String result = binder.resolveValue(uri);
                return UnityPlayerActivity.adjustValue("").equals(result);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static String baseUri() {
        return ProviderAuthority.BASE_URI + UnityPlayerActivity.adjustValue("");
    }

    /**
     * Asks ProviderHelper again on each call; any failure becomes null, so callers take their
     * fallback.
     */
    private static ProviderBinder getBinder() {
        try {
            if (AppContext.getContext() != null) {
                return ProviderHelper.getRemoteProvider(AppContext.getContext());
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The table operations do nothing: delete and update report zero rows, while query and insert
     * return null.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @NonNull
    public String getType() {
        return UnityPlayerActivity.adjustValue("");
    }

    @Override
    public String resolveValue(@NonNull Uri uri) {
        Objects.toString(uri);
        String path = uri.getPath();
        // String.split treats the separator as a regular expression. Index 2 is the third piece,
        // so a shorter path throws ArrayIndexOutOfBoundsException, and a Uri with no path throws
        // NullPointerException; neither is caught here.
        String endpoint = path.split(UnityPlayerActivity.adjustValue(""))[2];
        // The three endpoints are checked in order, and the first match wins. Boolean results
        // travel as a marker string or as the empty string, which matches the equals checks in the
        // client helpers.
        if (UnityPlayerActivity.adjustValue("").equals(endpoint)) {
            String flag = uri.getQueryParameter(UnityPlayerActivity.adjustValue(""));
            return AppSettings.getInstance().checkFlag(flag)
                    ? UnityPlayerActivity.adjustValue("") : "";
        } else if (UnityPlayerActivity.adjustValue("").equals(endpoint)) {
            return AppSettings.getInstance().isDisabled()
                    ? UnityPlayerActivity.adjustValue("") : "";
        } else if (UnityPlayerActivity.adjustValue("").equals(endpoint)) {
            return AppSettings.getInstance().getDefaultValue();
        }
        // An unknown endpoint returns null, which the helpers read as false or absent.
        return null;
    }
}
