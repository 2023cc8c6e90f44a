/*
 * Supplies the bid key that BidLoader adds only in builds flagged by BuildTypeFlags.isTypeTwo().
 */
package com.mbridge.msdk.mbbid.common.middle;

import com.unity3d.player.UnityPlayerActivity;

public class BidParamProvider {

    public static String getBidKey() {
        return UnityPlayerActivity.adjustValue("");
    }
}
