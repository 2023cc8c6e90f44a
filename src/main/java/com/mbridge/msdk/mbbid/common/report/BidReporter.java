/*
 * Records bid outcomes in the metrics pipeline: BidLoader calls reportBidRequest on failure and
 * reportBidResult on success. Each method builds a MetricsBundle and hands it to MetricsManager.
 * Nothing is sent when the context is null or the unit id is empty, and exceptions are swallowed,
 * with the stack printed only when the DEBUG constant is true.
 */
package com.mbridge.msdk.mbbid.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.unity3d.player.UnityPlayerActivity;

public class BidReporter {

    public static void reportBidRequest(Context context, String unitID, String errorMessage, String deviceMd5) {
        if (context != null && !TextUtils.isEmpty(unitID)) {
            try {
                MetricsBundle params = new MetricsBundle();
                // Failure records carry 2 in this field, which separates them from success
                // records, which carry 1.
                params.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(2));
                params.put(UnityPlayerActivity.adjustValue(""), deviceMd5);
                params.put(UnityPlayerActivity.adjustValue(""), unitID);
                params.put(UnityPlayerActivity.adjustValue(""), errorMessage);
                MetricsManager.getInstance().reportMetrics(UnityPlayerActivity.adjustValue(""), params);

            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Unlike the failure record, this one carries the response's bid id and token together with
     * the device hash and unit id.
     */
    public static void reportBidResult(Context context, String unitID, String bidId, String deviceMd5, String bidToken) {
        if (context != null && !TextUtils.isEmpty(unitID)) {
            try {
                MetricsBundle params = new MetricsBundle();
                params.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(1));
                params.put(UnityPlayerActivity.adjustValue(""), bidId);
                params.put(UnityPlayerActivity.adjustValue(""), bidToken);
                params.put(UnityPlayerActivity.adjustValue(""), deviceMd5);
                params.put(UnityPlayerActivity.adjustValue(""), unitID);
                MetricsManager.getInstance().reportMetrics(UnityPlayerActivity.adjustValue(""), params);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }
}
