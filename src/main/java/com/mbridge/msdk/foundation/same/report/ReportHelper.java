/*
 * Returns the shared endpoint, which is "" until setHosts gives it the server base.
 */
package com.mbridge.msdk.foundation.same.report;

import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;

/** Where campaign reports go. */
public class ReportHelper {
    public static String getReportUrl() {
        return NetConfigManager.getInstance().endpoint;
    }
}
