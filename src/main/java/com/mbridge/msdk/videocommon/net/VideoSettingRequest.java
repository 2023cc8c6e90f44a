/*
 * Sends GET requests to the primary host, one for the app-wide settings and one for a single
 * unit's setting. Both carry a signed app id and a 30000 ms timeout. Each reply is handed to
 * VideoSettingManager. The requesting flag or the unit's pending entry is cleared on success and
 * on error alike.
 */
package com.mbridge.msdk.videocommon.net;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.handler.StringResponseHandler;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;

/** Fetches the app's video settings and a unit's setting from the setting server and stores the replies. */
public class VideoSettingRequest {
    private static RequestParams params(String appId, String appKey) {
        RequestParams params = new RequestParams();
        params.putParam("app_id", appId);
        // The signature is the MD5 of the app id followed by the app key; id "1" with key "k"
        // hashes the string "1k". The key itself is never sent.
        params.putParam("sign", SameMD5.getMD5(appId + appKey));
        return params;
    }

    public void requestSetting(Context context, final String appId, String appKey) {
        new RequestExecutor(context).get(0, NetConfigManager.getInstance().primaryHost + "/setting", params(appId, appKey),
                new StringResponseHandler() {
                    @Override
                    public void handleResult(String response) {
                        // Saving comes before clearing the flag, so once the flag is false the
                        // reply has already been stored.
                        VideoSettingManager.getInstance().saveSettingsJson(appId, response);
                        VideoSettingManager.getInstance().setRequesting(false);
                    }

                    @Override
                    public void handleError(String errorMessage) {
                        // On error nothing is stored, but the flag is still cleared, so a failure
                        // does not leave it set.
                        VideoSettingManager.getInstance().setRequesting(false);
                    }
                }, "", 30000L);
    }

    public void requestUnitSetting(Context context, final String appId, String appKey, final String unitId,
                                   final SettingRequestListener listener) {
        RequestParams params = params(appId, appKey);
        // Only one unit id is sent per request, on top of the same signed parameters.
        params.putParam("unit_ids", unitId);
        new RequestExecutor(context).get(0, NetConfigManager.getInstance().primaryHost + "/unit_setting", params,
                new StringResponseHandler() {
                    @Override
                    public void handleResult(String response) {
                        // The pending entry is removed first on both paths, before the reply is
                        // stored and before the listener runs.
                        VideoSettingManager.getInstance().removePendingUrl(unitId);
                        VideoSettingManager.getInstance().saveCampaign(appId, unitId, response);
                        // The listener is optional; with a null listener the outcome is only
                        // stored.
                        if (listener != null) listener.onSuccess(unitId);
                    }

                    @Override
                    public void handleError(String errorMessage) {
                        VideoSettingManager.getInstance().removePendingUrl(unitId);
                        if (listener != null) listener.onFailed(unitId, errorMessage);
                    }
                }, "", 30000L);
    }
}
