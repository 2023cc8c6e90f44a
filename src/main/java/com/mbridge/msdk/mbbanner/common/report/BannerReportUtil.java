/*
 * Keeps a static map of MetricsEntry objects keyed by placement and request, so every event of one
 * request is added to the same entry before MetricsManager sends it.
 */
package com.mbridge.msdk.mbbanner.common.report;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Banner metrics: one entry per placement and request, sent through the metrics manager. */
public class BannerReportUtil {
    private static final Map<String, MetricsEntry> entries = new ConcurrentHashMap<>();

    public static MetricsEntry getMetrics(String placementId, String requestId) {
        // The key is placementId + "_" + requestId; the entry is created on first use and stays in
        // the map afterwards.
        String key = placementId + "_" + requestId;
        MetricsEntry entry = entries.get(key);
        if (entry == null) {
            entry = new MetricsEntry();
            entries.put(key, entry);
        }
        return entry;
    }

    public static void report(String event, MetricsEntry entry, MetricsBundle bundle) {
        if (entry == null) {
            return;
        }
        // A null bundle is replaced by an empty one, so the event is still recorded under its
        // name.
        entry.add(event, bundle != null ? bundle : new MetricsBundle());
        MetricsManager.getInstance().report(event, entry);
    }

    public static String createRequestId(String prefix) {
        // UUID text has four dashes, and removing them leaves 32 hex characters after the prefix.
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }
}
