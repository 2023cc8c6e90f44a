/*
 * Keeps a process-wide set of request ids in a concurrent set, so add, remove and clear can be
 * called from any thread. Null ids are dropped before they reach the set, which rejects nulls.
 * Adding an id twice leaves a single entry.
 */
package com.mbridge.msdk.videocommon;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ids of the video load requests still running. */
public class RequestTracker {
    private static final Set<String> requests = ConcurrentHashMap.newKeySet();

    public static void add(String requestId) {
        if (requestId != null) {
            requests.add(requestId);
        }
    }

    public static void remove(String requestId) {
        if (requestId != null) {
            requests.remove(requestId);
        }
    }

    public static void clear() {
        requests.clear();
    }
}
