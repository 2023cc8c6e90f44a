/*
 * Fixed timeout and retry count. Network turns the retry count into attempts as one plus the
 * count, so 2 retries means 3 attempts and a negative count means 1.
 */
package com.mbridge.msdk.tracker.network;

public class DefaultRetryPolicy implements RetryPolicy {
    private final int timeoutMs;
    private final int maxRetries;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public int getMaxRetries() {
        return maxRetries;
    }
}
