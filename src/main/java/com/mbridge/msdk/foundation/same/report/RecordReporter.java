/*
 * Each public method passes a list of stored records to send with its own report type. send parses
 * each record's stored data as a JSON object and stamps it with report_type. It then hands it to
 * MetricsManager as an "event" and deletes the record by id from the report table.
 */
package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportRecordDao;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;

import org.json.JSONObject;

import java.util.List;

/** Sends stored report records as events, each under its report type, and drops the ones sent. */
public class RecordReporter {
    public static void reportEndcardClick(List<ReportRecord> records) {
        send(records, "endcard_click");
    }

    public static void reportCanShow(List<ReportRecord> records) {
        send(records, "can_show");
    }

    public static void reportVideoStart(List<ReportRecord> records) {
        send(records, "video_start");
    }

    public static void reportShow(List<ReportRecord> records) {
        send(records, "show");
    }

    public static void reportRenderFailed(List<ReportRecord> records) {
        send(records, "render_failed");
    }

    public static void reportShowFailed(List<ReportRecord> records) {
        send(records, "show_failed");
    }

    private static void send(List<ReportRecord> records, String type) {
        if (records == null) {
            return;
        }
        ReportRecordDao dao = ReportRecordDao.getInstance(DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        for (ReportRecord record : records) {
            // A record whose data fails to parse, or whose delete throws, is skipped and the loop
            // moves on; a parse failure leaves it in the table. When no tracker exists yet,
            // reportEvent returns quietly, so the record is still deleted.
            try {
                JSONObject event = new JSONObject(record.getData());
                event.put("report_type", type);
                MetricsManager.getInstance().reportEvent(event);
                dao.delete(record.getId());
            } catch (Exception ignored) {
            }
        }
    }
}
