/*
 * Supplies the per-try timeout that Request.getTimeoutMs prefers over its own, plus a retry count.
 */
package com.mbridge.msdk.tracker.network;

/** Timeout of each try and how often a failed request is tried again. */
public interface RetryPolicy {
    int getTimeoutMs();

    int getMaxRetries();
}
