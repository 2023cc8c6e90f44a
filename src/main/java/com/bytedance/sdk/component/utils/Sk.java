package com.bytedance.sdk.component.utils;

import android.content.Context;

/** String resources looked up by name. */
public class Sk {
    /** The app's string of that name, or "" when there is none. */
    public static String Kjv(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
