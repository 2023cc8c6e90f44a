/*
 * Sends one "h5_download" metric carrying the URL, batch id, result code, message and current
 * network type. A null context reports network 0, the code DeviceUtil uses for no connection.
 */
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;

import com.mbridge.msdk.foundation.same.report.metrics.MetricsBundle;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.tools.DeviceUtil;

/** Reports how a page (H5) resource download went: result 1 done, 2 failed. */
public class H5ReportUtil {
    public static void reportDownloadResult(Context context, String url, String batchId, int result, String message) {
        MetricsManager.getInstance().reportMetrics("h5_download", new MetricsBundle().put("url", url)
                .put("batch_id", batchId).put("result", result).put("message", message)
                .put("network", context == null ? 0 : DeviceUtil.getNetworkType(context)));
    }
}
