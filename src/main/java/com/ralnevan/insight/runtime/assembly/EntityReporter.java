/*
 * Finishes reports on their way out. The single-report assemble fills the header from the app
 * context, stamps the type, report time, time since launch and memory, then bumps both
 * CrashCounter and the per-type count in CrashEntity. The batch assemble wraps queued reports
 * under one header in a "data" array.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.counter.CrashCounter;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.network.CrashHeader;
import com.ralnevan.insight.runtime.RuntimeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Finishes reports: header, type, time and launch facts; counts each; and wraps batches. */
public final class EntityReporter {
    private static final EntityReporter INSTANCE = new EntityReporter();

    public static EntityReporter getInstance() {
        return INSTANCE;
    }

    public CrashEntity assemble(CrashType type, CrashEntity entity) {
        Context context = ApmInsight.getContext();
        // An existing header is filled in place, so values put there earlier stay unless fill
        // writes the same key.
        JSONObject header = entity.getJson().optJSONObject("header");
        if (header == null) {
            header = new JSONObject();
            entity.setHeader(header);
        }
        CrashHeader.fill(context, header);
        entity.put("crash_type", type.name());
        entity.put("report_time", System.currentTimeMillis());
        // This is Long.MAX_VALUE when the launch time is unknown.
        entity.put("launch_duration", LaunchTimer.getInstance().getLaunchDuration());
        entity.put("memory", RuntimeInfo.describe(context));
        // Counting happens on every call, so assembling the same report twice counts it twice.
        CrashCounter.increment();
        CrashEntity.count(context, type);
        return entity;
    }

    /** One upload body for a batch of queued reports under the given header. */
    public CrashEntity assemble(List<ReportEntity> batch, JSONObject header) {
        // Report JSONs go in by reference, in batch order; an empty batch gives an empty "data"
        // array.
        JSONArray data = new JSONArray();
        for (ReportEntity entity : batch) {
            data.put(entity.getJson());
        }
        CrashEntity body = new CrashEntity();
        body.setHeader(header);
        body.put("data", data);
        return body;
    }
}
