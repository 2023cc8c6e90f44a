/*
 * A callback that builds a LogStats record on demand. It may throw, and VideoStatsReporter catches
 * whatever it throws.
 */
package com.bytedance.sdk.openadsdk.hMq;

/** Makes a log-stats record when it is uploaded. */
public interface LogStatsProvider {
    com.bytedance.sdk.openadsdk.hMq.Kjv.LogStats getLogStats() throws Exception;
}
