/*
 * Keeps process-wide settings in static fields read by the stats code. The volatile values are
 * seen at once by every thread after a write.
 */
package com.bytedance.sdk.component.net.core.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Client settings the stats report: the registered entries and two configured values. */
public class ClientConfig {
    public static final Registry registry = new Registry();
    public static volatile long primaryValue;
    public static volatile long secondaryValue;

    public static class Registry {
        /**
         * A ConcurrentHashMap lets several threads add and read entries at once; getEntries
         * returns this live map, so callers' changes go straight into the registry.
         */
        private final Map<String, Object> entries = new ConcurrentHashMap<>();

        public Map<String, Object> getEntries() {
            return entries;
        }
    }
}
