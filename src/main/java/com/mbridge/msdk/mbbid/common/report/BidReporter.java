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
                params.putParam(UnityPlayerActivity.adjustValue(""), Integer.valueOf(2));
                params.putParam(UnityPlayerActivity.adjustValue(""), deviceMd5);
                params.putParam(UnityPlayerActivity.adjustValue(""), unitID);
                params.putParam(UnityPlayerActivity.adjustValue(""), errorMessage);
                MetricsManager.getInstance().reportMetrics(UnityPlayerActivity.adjustValue(""), params);

            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static void reportBidResult(Context context, String unitID, String bidId, String deviceMd5, String bidToken) {
        if (context != null && !TextUtils.isEmpty(unitID)) {
            try {
                MetricsBundle params = new MetricsBundle();
                params.putParam(UnityPlayerActivity.adjustValue(""), Integer.valueOf(1));
                params.putParam(UnityPlayerActivity.adjustValue(""), bidId);
                params.putParam(UnityPlayerActivity.adjustValue(""), bidToken);
                params.putParam(UnityPlayerActivity.adjustValue(""), deviceMd5);
                params.putParam(UnityPlayerActivity.adjustValue(""), unitID);
                MetricsManager.getInstance().reportMetrics(UnityPlayerActivity.adjustValue(""), params);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }
}
