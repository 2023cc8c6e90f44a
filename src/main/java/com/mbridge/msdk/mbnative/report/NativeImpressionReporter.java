/*
 * Sends impression tracking for a native campaign and makes the matching listener callback.
 * reportImpression is the public entry point. The first time it sees a campaign, it reports the
 * impression URLs, the deduplicated only-impression URL, the ad URL list and the pv URLs through
 * ClickUrlReporter. It also decides whether onLoggingImpression is called there or inside
 * reportOnlyImpression. Deduplication depends on flags stored on the CampaignEx and on the shared
 * NativeController.reportedOnlyImpressionUrls map, and the synchronized static methods share one
 * class lock.
 */
package com.mbridge.msdk.mbnative.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickUrlReporter;
import com.mbridge.msdk.click.retry.RetryConstants;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.listener.NativeTrackingListener;
import com.mbridge.msdk.setting.AppSettings;
import com.mbridge.msdk.setting.SettingManager;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NativeImpressionReporter {
    /**
     * Parses the campaign's ad URL field as a JSON array of strings. A null campaign, an empty
     * field or JSON that fails to parse yields an empty list.
     */
    public static List<String> getAdUrlList(CampaignEx campaignEx) {
        List<String> arrList = new ArrayList<>();
        if (campaignEx == null) {
            return arrList;
        }
        String adUrl = campaignEx.getAd_url_list();

        if (TextUtils.isEmpty(adUrl)) {
            return arrList;
        }
        try {
            JSONArray jSONArray = new JSONArray(adUrl);
            for (int i = 0; i < jSONArray.length(); i++) {
                arrList.add((String) jSONArray.get(i));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return arrList;
    }

    private synchronized static void reportImpressionUrls(CampaignEx campaignEx, Context context, String unitId) {
        // Stores the caller's context as the shared controller context before any reporting uses
        // it.
        ControllerManager.getInstance().setContext(context);

        if (!TextUtils.isEmpty(campaignEx.getImpressionURL())) {
            // The stored campaign is deleted on the worker pool, so the database work runs off the
            // calling thread. Failures there are only logged.
            ThreadPoolUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        CampaignDao.getInstance(DatabaseHelper.getInstance(context)).deleteCampaign(campaignEx.getId());
                    } catch (Exception e) {
                        LogUtil.e(UnityPlayerActivity.adjustValue(""), "");
                    }
                }
            });

            ClickUrlReporter.reportUrlWithType(context, campaignEx, unitId, campaignEx.getImpressionURL(), false, true, RetryConstants.TYPE_IMPRESSION);
        }
        // The video-tracking impression URL is sent only when the unit id is non-empty, whether or
        // not the main impression URL existed.
        if (!TextUtils.isEmpty(unitId) && campaignEx.getNativeVideoTracking() != null && campaignEx.getNativeVideoTracking().getImpressionUrl() != null) {
            ClickUrlReporter.reportUrl(context, campaignEx, unitId, campaignEx.getNativeVideoTracking().getImpressionUrl(), false, false);
        }
    }

    public static synchronized void reportImpression(CampaignEx campaignEx, Context context, String unitId, NativeTrackingListener nativeListener) {
        if (campaignEx == null) {
            return;
        }
        AppSettings setting = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        // newTag is true when no settings exist or callbackType is 1. In that case
        // onLoggingImpression fires from reportOnlyImpression; otherwise it fires in the block
        // below.
        boolean newTag = setting == null || setting.getCallbackType() == 1;
        // The report flag is set before any URL is sent, so repeated calls for the same campaign
        // send its tracking only once.
        if (!campaignEx.isReport()) {
            campaignEx.setReport(true);
            reportImpressionUrls(campaignEx, context, unitId);

            reportOnlyImpression(campaignEx, context, unitId, nativeListener, newTag);
            List<String> adUrlList = getAdUrlList(campaignEx);

            reportUrlList(adUrlList, campaignEx, context, unitId);
            reportPvUrls(campaignEx, context, unitId);

        }
        // This block runs on every call, not just the first. isCallBackImpression makes the
        // callback one-shot per campaign, and the flag is set even when newTag skips the call. For
        // example, callbackType 1 gives newTag true, so this block only sets the flag.
        if (nativeListener != null) {
            if (!campaignEx.isCallBackImpression()) {
                if (!newTag) {
                    try {
                        nativeListener.onLoggingImpression(campaignEx.getType());
                    } catch (Exception e) {
                        LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
                    }
                }
                campaignEx.setCallBackImpression(true);
            }
        }
    }

    private static synchronized void reportOnlyImpression(CampaignEx campaignEx, Context context, String unitId, NativeTrackingListener nativeListener, boolean newTag) {
        // Returns early when there is no only-impression URL, the shared map is null, or the URL
        // was already reported for any campaign. A URL shared by several campaigns is therefore
        // sent once, and the newTag listener callback is skipped along with it.
        if (TextUtils.isEmpty(campaignEx.getOnlyImpressionURL()) || NativeController.reportedOnlyImpressionUrls == null || NativeController.reportedOnlyImpressionUrls.containsKey(campaignEx.getOnlyImpressionURL())) {
            return;
        }
        if (newTag && nativeListener != null) {
            try {
                nativeListener.onLoggingImpression(campaignEx.getType());
            } catch (Exception e) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }
        }
        // The URL is recorded with the current time before it is sent, so a later campaign with
        // the same URL is filtered out.
        NativeController.reportedOnlyImpressionUrls.put(campaignEx.getOnlyImpressionURL(), System.currentTimeMillis());

        ClickUrlReporter.reportUrlWithType(context, campaignEx, unitId, campaignEx.getOnlyImpressionURL(), false, true, RetryConstants.TYPE_ONLY_IMPRESSION);

    }

    /**
     * Sends each non-empty URL from the ad URL list. A null or empty list sends nothing.
     */
    private static void reportUrlList(List<String> urls, CampaignEx campaignEx, Context context, String unitId) {
        if (urls != null && urls.size() != 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    ClickUrlReporter.reportUrl(context, campaignEx, unitId, url, false, false);
                }
            }
        }
    }

    /**
     * 上报pv链接
     * Report pv URL
     */
    private synchronized static void reportPvUrls(CampaignEx campaignEx, Context context, String unitId) {
        // Any Throwable from the pv list or the reporter is logged at debug level and stops the
        // remaining pv URLs from being sent.
        try {
            if (campaignEx != null) {
                List<String> pvUrlList = campaignEx.getPv_urls();
                if (pvUrlList != null && pvUrlList.size() > 0) {
                    for (String url : pvUrlList) {
                        ClickUrlReporter.reportUrl(context, campaignEx, unitId, url, false, true);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.d(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
