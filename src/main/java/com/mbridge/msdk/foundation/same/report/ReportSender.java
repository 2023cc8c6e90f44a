/*
 * Asks the SDK's first tracker to start reporting. Before any tracker exists the call does
 * nothing, and the context given to the constructor is not kept.
 */
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.tracker.TrackManager;

/** Sets the SDK's event tracker sending, so that the reports queued so far go out. */
public class ReportSender {
    public ReportSender(Context context) {
    }

    public void send() {
        TrackManager reporter = MetricsManager.getInstance().getEventReporter();
        if (reporter != null) {
            reporter.startReporting();
        }
    }
}
