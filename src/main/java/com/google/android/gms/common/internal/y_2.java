/*
 * Picks string resources by error code through pick; d reuses the message text and e reuses the
 * title with a fallback.
 */
package com.google.android.gms.common.internal;

import android.content.Context;

import app.start.R;

/** Texts that tell the user about a services-host status: b button, c message, d notification text, e notification title, f title. */
public final class y_2 {
    private y_2() {
    }

    private static String pick(Context context, int errorCode, int install, int update, int enable, int other) {
        // Error codes 1, 2 and 3 choose the install, update or enable text, and any other code
        // gets other; an id of 0 returns null instead of a lookup. Example: b(context, 9) returns
        // null, while c(context, 9) returns services_invalid_text.
        int id = errorCode == 1 ? install : errorCode == 2 ? update : errorCode == 3 ? enable : other;
        return id == 0 ? null : context.getResources().getString(id);
    }

    public static String b(Context context, int errorCode) {
        return pick(context, errorCode, R.string.services_install_button, R.string.services_update_button, R.string.services_enable_button, 0);
    }

    public static String c(Context context, int errorCode) {
        // Only the message has texts for codes 9 and 18, plus a fallback for the rest; buttons and
        // titles have none.
        int other = errorCode == 9 ? R.string.services_invalid_text : errorCode == 18 ? R.string.services_updating_text : R.string.services_unknown_text;
        return pick(context, errorCode, R.string.services_install_text, R.string.services_update_text, R.string.services_enable_text, other);
    }

    public static String d(Context context, int errorCode) {
        return c(context, errorCode);
    }

    public static String e(Context context, int errorCode) {
        String title = f(context, errorCode);
        // When f has no title, as for code 18, the notification falls back to a general title.
        return title != null ? title : context.getResources().getString(R.string.services_notification_title);
    }

    public static String f(Context context, int errorCode) {
        return pick(context, errorCode, R.string.services_install_title, R.string.services_update_title, R.string.services_enable_title, 0);
    }
}
