/*
 * Looks up app resources by name in the app's own package.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;

/** Resources looked up by name. */
public class ResourceUtils {
    /** Id of the app's drawable of that name, or 0. */
    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        // getIdentifier returns 0 when no drawable has the name; "icon" looks up drawable/icon.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The app's string of that name, or "" when there is none. */
    public static String getString(Context context, String name) {
        // The context is used without a null check here, unlike getDrawableId.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
