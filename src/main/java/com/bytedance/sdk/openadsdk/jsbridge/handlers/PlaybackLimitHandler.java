/*
 * Sets a video count on Jdh from a request value bounded by the current ad model's value, and
 * reports back the count used plus a status code. If the weakly held manager is gone, the reply is
 * an empty JSON object and nothing is set.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackLimitHandler extends com.bytedance.sdk.component.Kjv.SyncJsHandler<JSONObject, JSONObject> {

    private final WeakReference<Jdh> adManagerRef;

    public PlaybackLimitHandler(Jdh adManager) {
        adManagerRef = new WeakReference<>(adManager);
    }

    public static void register(JsBridge router, Jdh adManager) {
        router.Kjv(UnityPlayerActivity.adjustValue(""), new PlaybackLimitHandler(adManager));
    }

    @Override
    public JSONObject handle(JSONObject data, com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        String numString = UnityPlayerActivity.adjustValue("");
        JSONObject ret = new JSONObject();
        boolean isValidIns = (adManagerRef != null && adManagerRef.get() != null);
        if (isValidIns) {
            Jdh adManager = adManagerRef.get();
            QWA adInfo = adManager.mc();
            try {
                // The flag defaults to 1 when absent; any other value skips the Jdh call and
                // reports -1.
                boolean useUser = data.optInt(
                        UnityPlayerActivity.adjustValue(""), 1) == 1;
                int num = data.optInt(numString, -1);
                // Without an ad model this is 0, so any non-negative num then yields 0.
                int defaultInt = adInfo != null ? adInfo.RkT() : 0;

                // Takes the smaller of the two when both are non-negative; otherwise falls back to
                // whichever is non-negative, or 0. Examples: num 5 and model value 3 give 3; num
                // -1 and 4 give 4; num 5 and -1 give 5; both negative give 0.
                int videoNum = (num >= 0 && defaultInt >= 0) ? Math.min(num, defaultInt) : (num < 0 ?
                        (defaultInt >= 0 ? defaultInt : 0)
                        : num);
                int result = 0;
                if (useUser) {
                    adManager.GNk(videoNum);
                } else {
                    result = -1;
                }
                ret.put(UnityPlayerActivity.adjustValue(""), result);
                ret.put(numString, videoNum);
            } catch (JSONException e) {
                Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }
        }
        return ret;
    }
}
