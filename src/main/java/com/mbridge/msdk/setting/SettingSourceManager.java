/*
 * Holds one process-wide string; updateSource overwrites it, and the last call wins.
 */
package com.mbridge.msdk.setting;

/** Keeps the decoded setting source that the app settings carry. */
public class SettingSourceManager {
    private static volatile SettingSourceManager instance;
    private String source;

    public static SettingSourceManager getInstance() {
        // The volatile field and the second null check under the lock keep racing threads from
        // building two instances.
        if (instance == null) {
            synchronized (SettingSourceManager.class) {
                if (instance == null) {
                    instance = new SettingSourceManager();
                }
            }
        }
        return instance;
    }

    public void updateSource(String source) {
        this.source = source;
    }
}
