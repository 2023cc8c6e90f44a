/*
 * Receives the event name after MetricsManager.reportWithCallback has passed the report on.
 */
package com.mbridge.msdk.foundation.same.report.metrics.callback;

/** Told when a metrics report has been handed to the tracker. */
public interface MetricsCallback {
    void onReported(String eventName);
}
