package com.bytedance.sdk.openadsdk.mc;

import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.stats.StatsReporter;

/** Queues an ad event for upload; its extras are made on the sender's thread (StatsReporter.report). */
public class AdEventUploader {
    public static void Kjv(long time, QWA ad, String tag, String name, com.bytedance.sdk.openadsdk.hMq.VideoStatsReporter.EventJsonProvider provider) {
        StatsReporter.report(time, ad, tag, name, provider == null ? null : provider::getEventJson);
    }
}
