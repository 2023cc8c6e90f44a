/*
 * Finds a drawable resource id by name via ResourceUtils and loads it from the context; an id of 0
 * gives null instead of a lookup.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.bytedance.sdk.component.utils.ResourceUtils;

/** Drawables looked up by name; null when the app has none of that name. */
public class DrawableUtils {
    public static Drawable getDrawable(Context context, String name) {
        int id = ResourceUtils.getDrawableId(context, name);
        return id != 0 ? context.getDrawable(id) : null;
    }
}
