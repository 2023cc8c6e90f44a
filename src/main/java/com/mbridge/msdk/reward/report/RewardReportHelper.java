/*
 * Static helpers that send reward-ad reporting data through the metrics manager and the record
 * reporter. reportEvent builds one JSON object from a campaign, the unit id, the network type and
 * the current time, then passes it to the metrics manager. reportPendingRecords reads stored
 * report records from the database and hands each group to the matching RecordReporter method.
 * Both catch their errors and only log them, so callers never see an exception from them.
 */
package com.mbridge.msdk.reward.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportRecordDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.TemplateUtil;
import com.mbridge.msdk.foundation.same.report.RecordReporter;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.json.JSONObject;

public class RewardReportHelper {
    public static void reportEvent(Context context, CampaignEx campaign, String unitId) {
        try {
            // Any missing input returns before a JSON object is built, so no event is sent.
            if (context == null || campaign == null || TextUtils.isEmpty(unitId)) {
                return;
            }

            JSONObject options = new JSONObject();
            options.put(UnityPlayerActivity.adjustValue(""), "");
            // The timestamp is taken at call time, in milliseconds since the epoch.
            options.put(UnityPlayerActivity.adjustValue(""), System.currentTimeMillis());
            options.put(UnityPlayerActivity.adjustValue(""), campaign.getId());
            options.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getNetworkType(context));
            options.put(UnityPlayerActivity.adjustValue(""), unitId);
            // The rtins type is added only when the campaign has one; the template type likewise
            // only when a reward template mode exists and the lookup gives something other than
            // -1.
            if (DeviceUtil.hasRtinsType(campaign)) {
                options.put(UnityPlayerActivity.adjustValue(""), campaign.getRtinsType());
            }

            // Bid campaigns are recorded as 1, all others as 0.
            options.put(UnityPlayerActivity.adjustValue(""), campaign.isBidCampaign() ? 1 : 0);
            options.put(UnityPlayerActivity.adjustValue(""), campaign.getRequestId());
            options.put(UnityPlayerActivity.adjustValue(""), campaign.getRequestIdNotice());
            options.put(UnityPlayerActivity.adjustValue(""), campaign.getAdSpaceT());
            if (campaign.getRewardTemplateMode() != null) {
                int templateType = TemplateUtil.getTemplateType(campaign, campaign.getRewardTemplateMode().getTemplateId());
                if (templateType != -1) {
                    options.put(UnityPlayerActivity.adjustValue(""), templateType);
                }
            }
            MetricsManager.getInstance().reportEvent(options);
        } catch (Throwable throwable) {
            // Throwable is caught rather than only Exception, so errors raised while building or
            // sending the event are logged as well.
            LogUtil.e(UnityPlayerActivity.adjustValue(""), throwable.getMessage());
        }
    }

    public static void reportPendingRecords(Context context, String unitId) {
        String unitIdKey = UnityPlayerActivity.adjustValue("");
        if (context != null) {
            try {
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
                ReportRecordDao recordDao = ReportRecordDao.getInstance(databaseHelper);
                // Queries run only when the unit id is non-empty and the record table holds at
                // least one row; otherwise nothing is reported.
                if (!TextUtils.isEmpty(unitId) && recordDao != null && recordDao.getCount() > 0) {
                    List<ReportRecord> canShowList = recordDao.query(unitIdKey);
                    List<ReportRecord> endcardClickList = recordDao.query(UnityPlayerActivity.adjustValue(""));
                    List<ReportRecord> videoStartList = recordDao.query(UnityPlayerActivity.adjustValue(""));
                    List<ReportRecord> showList = recordDao.query(unitIdKey);
                    List<ReportRecord> renderFailedList = recordDao.query(unitIdKey);
                    List<ReportRecord> showFailedList = recordDao.query(UnityPlayerActivity.adjustValue(""));
                    // Every list is read before any is reported, and reports go out in this fixed
                    // order, end card clicks first and show failures last.
                    RecordReporter.reportEndcardClick(endcardClickList);
                    RecordReporter.reportCanShow(canShowList);
                    RecordReporter.reportVideoStart(videoStartList);
                    RecordReporter.reportShow(showList);
                    RecordReporter.reportRenderFailed(renderFailedList);
                    RecordReporter.reportShowFailed(showFailedList);
                }
            } catch (Exception exception) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), exception.getMessage());
            }
        }
    }
}
