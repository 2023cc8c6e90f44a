/*
 * Shares a synchronized map of cache keys by unit; single calls are locked, but iterating the map
 * needs a lock on the map.
 */
package com.mbridge.msdk.foundation.controller;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** What the SDK shares between its units: the cache key of each unit (from its unit settings). */
public class SDKController {
    public static final Map<String, String> unitCacheKeys = Collections.synchronizedMap(new HashMap<String, String>());
}
