/*
 * Holds shared state about only-impression URLs that have already been reported.
 */
package com.mbridge.msdk.mbnative.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeController {
    /** Only-impression URLs already sent, with the time they were sent. */
    public static Map<String, Long> reportedOnlyImpressionUrls = new ConcurrentHashMap<>();
}
