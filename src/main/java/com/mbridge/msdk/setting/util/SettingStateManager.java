/*
 * Process-wide holder of one state string; update ignores its context argument and overwrites the
 * value, and the last call wins.
 */
package com.mbridge.msdk.setting.util;

import android.content.Context;

/** Keeps the state config that the app settings response hands over. */
public class SettingStateManager {
    private static volatile SettingStateManager instance;
    private String state;

    public static SettingStateManager getInstance() {
        // The volatile field and the second null check under the lock stop racing threads from
        // creating two instances.
        if (instance == null) {
            synchronized (SettingStateManager.class) {
                if (instance == null) {
                    instance = new SettingStateManager();
                }
            }
        }
        return instance;
    }

    public void update(Context context, String state) {
        this.state = state;
    }
}
