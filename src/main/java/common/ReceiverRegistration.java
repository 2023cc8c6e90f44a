/*
 * Wraps Context.registerReceiver so the receiver is registered as exported on API 33 and later,
 * using the older two-argument call below that. It returns what registerReceiver returns: the
 * first matching sticky Intent, or null.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Registers a receiver of broadcasts from other apps, exported as API 33 and later require it to say. */
public final class ReceiverRegistration {
    private ReceiverRegistration() {
    }

    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
