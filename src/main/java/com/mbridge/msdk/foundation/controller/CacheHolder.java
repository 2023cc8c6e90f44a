/*
 * Shares a synchronized map of cache values by placement id; single calls are locked, but
 * iterating the map needs a lock on the map itself.
 */
package com.mbridge.msdk.foundation.controller;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Cache values of the ad units, by placement id. */
public class CacheHolder {
    public static final Map<String, String> unitCacheValues = Collections.synchronizedMap(new HashMap<String, String>());
}
