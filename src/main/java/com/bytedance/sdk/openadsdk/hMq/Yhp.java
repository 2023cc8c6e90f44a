package com.bytedance.sdk.openadsdk.hMq;

/** Makes a log-stats record when it is uploaded. */
public interface Yhp {
    com.bytedance.sdk.openadsdk.hMq.Kjv.GNk getLogStats() throws Exception;
}
