/*
 * Reads the operator name from TelephonyManager; a null context, a missing service or a null name
 * all give "".
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtil {
    /** The mobile network operator's name, or "" when there is none. */
    public static String getOperator(Context context) {
        // Any exception, such as the one a null context raises, is caught and gives "".
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null && manager.getNetworkOperatorName() != null ? manager.getNetworkOperatorName() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
