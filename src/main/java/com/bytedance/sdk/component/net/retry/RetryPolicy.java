/*
 * Holds retry limits: a minimum retry count, a maximum retry count and an overall time budget in
 * milliseconds. It offers three preset factories. The constructor rejects a maximum below the
 * minimum.
 */
package com.bytedance.sdk.component.net.retry;

import com.unity3d.player.UnityPlayerActivity;

/**
 * RetryPolicy — immutable config for retry behavior.
 */
public class RetryPolicy {

    private int minRetries;
    private int maxRetries;
    private long totalTimeoutMs;

    /**
     * Package-private, so code outside this package gets instances only through the factories.
     */
    RetryPolicy(int minRetries, int maxRetries, long totalTimeoutMs) {
        if (maxRetries < minRetries) {
            throw new IllegalStateException(UnityPlayerActivity.adjustValue(""));
        }

        this.minRetries = minRetries;
        this.maxRetries = maxRetries;
        this.totalTimeoutMs = totalTimeoutMs;
    }

    public static RetryPolicy createDefault() {
        // 48 * 60 * 60 * 1000L is 172,800,000 ms, or 48 hours; the L suffix keeps the product in
        // long arithmetic.
        return new RetryPolicy(1, 100, 48 * 60 * 60 * 1000L);
    }

    public static RetryPolicy createAggressive() {
        // Same as the default except that the minimum retry count is 3.
        return new RetryPolicy(3, 100,  48 * 60 * 60 * 1000L);
    }

    public static RetryPolicy createPersistent() {
        // Same counts as the default, but passes -1 as the total timeout instead of 48 hours.
        return new RetryPolicy(1, 100,  -1);
    }

    public int getMinRetries() { return minRetries; }
    public int getMaxRetries() { return maxRetries; }
    public long getTotalTimeoutMs() { return totalTimeoutMs; }

}
