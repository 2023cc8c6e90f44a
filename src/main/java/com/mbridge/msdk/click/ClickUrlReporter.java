/*
 * Reports a tracking URL by sending a GET through RequestExecutor; reportUrl forwards with type 0.
 * An empty or null URL sends nothing, the response body is ignored, and a failed request may be
 * sent a second time.
 */
package com.mbridge.msdk.click;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.handler.StringResponseHandler;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;

/** Sends a campaign's tracking URL (impression, pv, ad_url, video tracking) with a GET request. */
public class ClickUrlReporter {

    public static void reportUrl(Context context, CampaignEx campaign, String unitId, String url, boolean isClick, boolean retry) {
        reportUrlWithType(context, campaign, unitId, url, isClick, retry, 0);
    }

    public static void reportUrlWithType(Context context, CampaignEx campaign, String unitId, final String url, boolean isClick, final boolean retry, int type) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches send.
        if (!TextUtils.isEmpty(url)) {
            send(context, url, retry);
        }
    }

    // a request that fails is tried once more when retry is set
    private static void send(final Context context, final String url, final boolean retry) {
        new RequestExecutor(context).get(0, url, null, new StringResponseHandler() {
            @Override
            public void handleResult(String response) {
            }

            @Override
            public void handleError(String errorMessage) {
                if (retry) {
                    // The repeat passes retry as false, so a URL is sent at most twice, and a
                    // failure of the second attempt ends there.
                    send(context, url, false);
                }
            }
        }, "", 10000L);
    }
}
