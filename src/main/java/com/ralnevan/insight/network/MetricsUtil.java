/*
 * Core count for dividing loads; it is never below 1, so dividing by it is always defined.
 */
package com.ralnevan.insight.network;

/** Per-core division of CPU loads. */
public final class MetricsUtil {
    public static int coreCount() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
