/*
 * Builds and forwards native-ad telemetry. Tracking URL hits go through ClickUrlReporter, while
 * event records are built as JSONObject and passed to MetricsManager. Every method is static,
 * checks its own inputs, and logs any exception it catches instead of passing it to the caller.
 */
package com.mbridge.msdk.mbnative.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickUrlReporter;
import com.mbridge.msdk.foundation.controller.ControllerGlobals;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.SameGlobals;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.same.report.metrics.callback.MetricsCallback;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.out.Campaign;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.json.JSONObject;

public class NativeReporter {

    /**
     * Sends every non-empty URL from the campaign's native video tracking list. A missing
     * campaign, tracking object or list sends nothing.
     */
    public static void reportVideoTracking(Context context,CampaignEx campaignEx,String unitId) {
        try {
            if (campaignEx != null && campaignEx.getNativeVideoTracking() != null &&
                    campaignEx.getNativeVideoTracking().getTrackingUrls() != null) {
                for (String url:campaignEx.getNativeVideoTracking().getTrackingUrls()){
                    if(!TextUtils.isEmpty(url)){
                        ClickUrlReporter.reportUrl(context, campaignEx, unitId, url, false, true);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }


    }

    /**
     * Requires a context, a unit id and an event name. If any is missing, nothing is sent and no
     * error is raised.
     */
    public static void reportNativeEvent(Context context, String unitId, String event, boolean success, CampaignEx campaignEx) {
        try {
            if (context != null && !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(event)) {
                JSONObject eventObj = new JSONObject();
                eventObj.put(UnityPlayerActivity.adjustValue(""), "");
                eventObj.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getNetworkType(context));
                eventObj.put(UnityPlayerActivity.adjustValue(""), event);
                eventObj.put(UnityPlayerActivity.adjustValue(""), System.currentTimeMillis());
                // Campaign fields are optional. With a null campaign, the record still carries the
                // network type, event, timestamp and unit id.
                if (campaignEx != null) {
                    eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getId());//广告id
                    eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getAdType());
                    eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getRequestId());
                    eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getRequestIdNotice());
                }
                if (!TextUtils.isEmpty(event)) {
                    // The reason text is looked up in ControllerGlobals.reasonMap by event name.
                    // It falls back to a fixed default when the event has no entry.
                    String reason = ControllerGlobals.reasonMap.get(event);
                    if (reason == null) {
                        reason = UnityPlayerActivity.adjustValue("");
                    }
                    eventObj.put(UnityPlayerActivity.adjustValue(""), reason);
                }
                // Session and channel ids are added only when set, so the record leaves out those
                // keys rather than sending empty values.
                if (!TextUtils.isEmpty(SameGlobals.sessionId)) {
                    eventObj.put(UnityPlayerActivity.adjustValue(""), SameGlobals.sessionId);
                }
                if (!TextUtils.isEmpty(SameGlobals.channelId)) {
                    eventObj.put(UnityPlayerActivity.adjustValue(""), SameGlobals.channelId);
                }

                // The success flag is encoded as 1 or 0.
                eventObj.put(UnityPlayerActivity.adjustValue(""), success ? 1 : 0);


                eventObj.put(UnityPlayerActivity.adjustValue(""), unitId);

                MetricsManager.getInstance().reportEvent(eventObj);
            }
        } catch (Throwable e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }


    /**
     * Reports a load event for a batch of campaigns, sending only the first campaign's details. A
     * null context, a null or empty list, or an empty unit id sends nothing.
     */
    public static void reportCampaignsLoaded(Context context, List<Campaign> campaignList, String unitId) {
        try {
            if (context == null || campaignList == null || campaignList.isEmpty() || TextUtils.isEmpty(unitId)) {
                return;
            }
            JSONObject eventObj = new JSONObject();
            eventObj.put(UnityPlayerActivity.adjustValue(""), "");
            eventObj.put(UnityPlayerActivity.adjustValue(""), System.currentTimeMillis());
            // This cast assumes list entries are CampaignEx. Any other Campaign type throws here
            // and is caught and logged below, so no event is sent.
            CampaignEx campaignEx = (CampaignEx) campaignList.get(0);
            eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getId());
            eventObj.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getNetworkType(context));
            eventObj.put(UnityPlayerActivity.adjustValue(""), unitId);
            eventObj.put(UnityPlayerActivity.adjustValue(""), "");
            // The rtins type is included only when DeviceUtil.hasRtinsType accepts the campaign.
            if (DeviceUtil.hasRtinsType(campaignEx)) {
                eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getRtinsType());
            }
            eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getRequestId());
            eventObj.put(UnityPlayerActivity.adjustValue(""), campaignEx.getRequestIdNotice());

            MetricsManager.getInstance().reportEvent(eventObj);
        } catch (Throwable e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }

    /**
     * Forwards to MetricsManager.reportWithCallback and logs any Exception instead of passing it
     * on.
     */
    public static void reportWithCallback(String eventName, MetricsEntry metricsEvent, CampaignEx campaignEx, Context context, MetricsCallback callFun) {
        try {
            MetricsManager.getInstance().reportWithCallback(eventName, metricsEvent, campaignEx, context, callFun);
        } catch (Exception e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
