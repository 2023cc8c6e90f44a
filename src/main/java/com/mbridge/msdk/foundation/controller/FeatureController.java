/*
 * Reads feature switches from ConfigStore through one shared instance; the fast_kv switch is false
 * unless the store holds true for it.
 */
package com.mbridge.msdk.foundation.controller;

import com.mbridge.msdk.foundation.tools.ConfigStore;

/** Feature switches of the SDK, read from its config store (off unless set). */
public class FeatureController {
    private static final FeatureController INSTANCE = new FeatureController();

    public static FeatureController getInstance() {
        return INSTANCE;
    }

    public boolean isFastKvEnabled() {
        return ConfigStore.getInstance().getBoolean("fast_kv", false);
    }
}
