/*
 * Turns entries, bundles and raw JSON into named TrackEvent objects and hands them to the first
 * tracker that TrackManager.loadAll returns. Every public report method funnels into send, which
 * drops the report silently while no tracker exists.
 */
package com.mbridge.msdk.foundation.same.report.metrics;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.tracker.TrackEvent;
import com.mbridge.msdk.tracker.TrackManager;

import org.json.JSONObject;

/** Sends the SDK's metrics as events of the tracker that the start created. */
public class MetricsManager {
    private static final MetricsManager INSTANCE = new MetricsManager();

    public static MetricsManager getInstance() {
        return INSTANCE;
    }

    /** The SDK's tracker (the first one created); null before the start has made one. */
    public TrackManager getEventReporter() {
        // The tracker is looked up on every report, so one created later is picked up without any
        // reset.
        TrackManager[] all = TrackManager.loadAll();
        return all.length == 0 ? null : all[0];
    }

    private void send(String name, JSONObject data) {
        TrackManager reporter = getEventReporter();
        if (reporter == null) return;
        TrackEvent event = new TrackEvent(name);
        event.setData(data);
        reporter.report(event);
    }

    public void report(String key, MetricsEntry entry) {
        send(key, entry == null ? new JSONObject() : entry.toJson());
    }

    public void reportMetrics(String key, MetricsBundle bundle) {
        send(key, bundle == null ? new JSONObject() : bundle.toJson());
    }

    public void reportEvent(JSONObject event) {
        send("event", event);
    }

    public void reportWithCallback(String eventName, MetricsEntry entry, CampaignEx campaignEx, Context context, MetricsCallback callback) {
        // A null entry is replaced by an empty one; a given entry gets its "campaign" key
        // overwritten.
        MetricsEntry e = entry == null ? new MetricsEntry() : entry;
        e.setCampaign(campaignEx);
        report(eventName, e);
        // The callback runs on the caller's thread right after report returns, even when send had
        // no tracker to hand the event to.
        if (callback != null) callback.onReported(eventName);
    }

    /**
     * Example: createBundle(1, 2, "r", true, 3) gives type 1, ad_type 2, request_id "r", auto true
     * and count 3.
     */
    public MetricsBundle createBundle(int type, int adType, String requestId, boolean auto, int count) {
        return new MetricsBundle().put("type", type).put("ad_type", adType).put("request_id", requestId)
                .put("auto", auto).put("count", count);
    }
}
