/*
 * Looks up placement JSON stored in the app's private shared preferences, under a key built from
 * placement, key and value. One eagerly created instance is shared.
 */
package com.bytedance.sdk.openadsdk.core.placement.cache;

import android.content.Context;
import com.bytedance.sdk.openadsdk.core.AppContext;

/** Placement JSON kept on the device by placement, key and value (preferences file "openadsdk_placement"). */
public class PlacementJsonCache {
    static final String FILE = "openadsdk_placement";
    private static final PlacementJsonCache INSTANCE = new PlacementJsonCache();

    public static PlacementJsonCache getInstance() {
        return INSTANCE;
    }

    static String entry(String placement, String key, String value) {
        // For example, entry("p", "k", "v") gives "p/k=v"; a null part is written as "null".
        return placement + "/" + key + "=" + value;
    }

    /** The JSON kept for the placement, key and value, or null. */
    public String query(String placement, String key, String value) {
        Context context = AppContext.getContext();
        // Gives null when no app context is available or when nothing is stored under that entry.
        return context == null ? null
                : context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(entry(placement, key, value), null);
    }
}
