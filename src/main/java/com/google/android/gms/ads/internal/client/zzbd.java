/*
 * One shared instance, reached through zzc, answers b by asking the setting itself for its value,
 * so this class keeps no state.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.sw;

/** The ad code's settings: each setting's value, its default while no other is given. */
public final class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public <T> T b(sw<T> setting) {
        return setting.a();
    }
}
