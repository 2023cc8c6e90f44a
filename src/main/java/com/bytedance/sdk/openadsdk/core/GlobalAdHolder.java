/*
 * A process-wide slot for one AdData. setAdData replaces it, getAdData reads it without clearing,
 * and clear empties it; all three lock on the instance, so a read sees the latest write.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdData;

/** Hands the ad from the screen that opens the reward screen to that screen, in one process. */
public class GlobalAdHolder {
    private static final GlobalAdHolder INSTANCE = new GlobalAdHolder();
    private AdData adData;

    public static GlobalAdHolder getInstance() {
        return INSTANCE;
    }

    public synchronized AdData getAdData() {
        return adData;
    }

    public synchronized void setAdData(AdData adData) {
        this.adData = adData;
    }

    public synchronized void clear() {
        adData = null;
    }
}
