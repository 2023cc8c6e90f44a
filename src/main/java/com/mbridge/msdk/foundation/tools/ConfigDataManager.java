/*
 * Stores the latest config string in one shared instance. Each update replaces the whole value,
 * and volatile makes the new value visible across threads.
 */
package com.mbridge.msdk.foundation.tools;

/** Keeps the config data that the app settings and the extras fetch hand over. */
public class ConfigDataManager {
    private static final ConfigDataManager INSTANCE = new ConfigDataManager();
    private volatile String data;

    public static ConfigDataManager getInstance() {
        return INSTANCE;
    }

    public void update(String data) {
        this.data = data;
    }
}
