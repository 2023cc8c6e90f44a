package com.mbridge.msdk.setting.net;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.net.wrapper.e_2;
import com.mbridge.msdk.foundation.tools.f_2;
import com.mbridge.msdk.foundation.tools.o0_2;
import com.unity3d.player.UnityPlayerActivity;

public class d_2 {
    public static void a(Context context, e_2 requestParams) {
        if (requestParams == null) {
            return;
        }
        try {
            requestParams.a(UnityPlayerActivity.adjustValue(""), f_2.d());
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                String message = e.getMessage();
                o0_2.b(UnityPlayerActivity.adjustValue(""), message);
            }
        }
    }
}
