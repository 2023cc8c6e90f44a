/*
 * The registering code must pass its context to a; otherwise b has nothing to unregister and the
 * receiver stays registered.
 */
package com.google.android.gms.common.api.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver of the services host's package changes: tells the callback once and unregisters itself. */
public final class g0_2 extends BroadcastReceiver {
    private final f0_2 callback;
    private Context context;

    public g0_2(f0_2 callback) {
        this.callback = callback;
    }

    /** Keeps the context the receiver was registered with. */
    public void a(Context context) {
        this.context = context;
    }

    /** Unregisters the receiver, once. */
    public synchronized void b() {
        // Synchronized, and it clears context afterwards, so a second call, from onReceive or
        // elsewhere, doesn't unregister twice, which Android rejects with
        // IllegalArgumentException.
        if (context != null) {
            context.unregisterReceiver(this);
        }
        context = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The callback runs before the unregister, so it fires even if unregistering throws.
        callback.a();
        b();
    }
}
