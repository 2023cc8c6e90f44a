package com.mbridge.msdk.click;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a campaign's tracking URL (impression, pv, ad_url, video tracking) with a GET request. */
public class ClickUrlReporter {
    private static final String TAG = "ClickUrlReporter";

    public static void reportUrl(Context context, CampaignEx campaign, String unitId, String url, boolean isClick, boolean retry) {
        reportUrlWithType(context, campaign, unitId, url, isClick, retry, 0);
    }

    public static void reportUrlWithType(Context context, CampaignEx campaign, String unitId, final String url, boolean isClick, final boolean retry, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // a request that fails is tried once more when retry is set
                if (!send(url) && retry) {
                    send(url);
                }
            }
        });
    }

    private static boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getResponseCode() < 400;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
