/*
 * Evaluated once when the class loads; below API 23 the value is 0, so combining it with other
 * flags adds nothing.
 */
package flags;

import android.app.PendingIntent;
import android.os.Build;

/** Flags every PendingIntent of the app carries: immutable where the platform has the flag. */
public final class PendingIntentDefaults {
    public static final int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;

    private PendingIntentDefaults() {
    }
}
