/*
 * Resolves a resource by its name and type within the app's own package, as reported by the given
 * context.
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

/** Looks up the app's resources by name; 0 when there is none. */
public class ResourceUtil {
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
