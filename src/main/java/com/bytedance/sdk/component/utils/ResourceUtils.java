package com.bytedance.sdk.component.utils;

import android.content.Context;

/** Resources looked up by name. */
public class ResourceUtils {
    /** Id of the app's drawable of that name, or 0. */
    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
