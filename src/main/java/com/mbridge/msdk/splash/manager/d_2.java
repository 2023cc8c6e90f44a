package com.mbridge.msdk.splash.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.setting.AppSettings;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    private static int a = 1;
    // built on first use, once the SDK has its context
    public static com.mbridge.msdk.foundation.db.e_2 b;

    private static CampaignEx a(CampaignEx campaignEx) {
        if (TextUtils.isEmpty(campaignEx.getAdZip()) && (TextUtils.isEmpty(campaignEx.getAdHtml()) || !campaignEx.getAdHtml().contains(UnityPlayerActivity.adjustValue("")))) {
            campaignEx.setHasMBTplMark(false);
            campaignEx.setIsMraid(true);
        } else {
            campaignEx.setHasMBTplMark(true);
            campaignEx.setIsMraid(false);
        }
        return campaignEx;
    }

    // Takes the first cached campaign of the unit and returns it only if it is still valid and its resources are ready.
    public static CampaignEx a(MBSplashView splashView, String placementId, String unitId, String token, boolean optionEnabled, int mode, boolean useSpare, boolean skipLoad) {
        if (b == null) {
            b = com.mbridge.msdk.foundation.db.e_2.a(com.mbridge.msdk.foundation.db.DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        AppSettings setting = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        if (setting == null) {
            setting = SettingManager.getInstance().getDefaultSettings();
        }
        long cacheMillis = setting.getCacheSeconds() * 1000L;
        long spareMillis = setting.getTtlSeconds() * 1000L;
        a(spareMillis, unitId);
        List<CampaignEx> campaigns = b.a(unitId, 0, 0, a, !TextUtils.isEmpty(token));
        CampaignEx result = null;
        if (campaigns != null && campaigns.size() > 0) {
            CampaignEx campaign = campaigns.get(0);
            if (TextUtils.isEmpty(campaign.getAdZip()) && TextUtils.isEmpty(campaign.getAdHtml())) {
                return null;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long earliestTimestamp = currentTimeMillis - cacheMillis;
            if (!useSpare) {
                if ((campaign.getPlct() > 0L && campaign.getPlct() * 1000L + campaign.getTimestamp() >= currentTimeMillis
                        || campaign.getPlct() <= 0L && campaign.getTimestamp() >= earliestTimestamp)
                        && a(splashView, campaign, placementId, unitId, optionEnabled, mode, skipLoad)) {
                    result = a(campaign);
                }
            } else if (campaign.getPlct() > 0L && campaign.getPlct() * 1000L + campaign.getTimestamp() >= currentTimeMillis
                    || campaign.getPlct() <= 0L && campaign.getTimestamp() >= earliestTimestamp) {
                if (a(splashView, campaign, placementId, unitId, optionEnabled, mode, skipLoad)) {
                    result = a(campaign);
                }
            } else if (a(splashView, campaign, placementId, unitId, optionEnabled, mode, skipLoad) && campaign.isSpareOffer(cacheMillis, spareMillis)) {
                result = a(campaign);
            }
        }
        return result;
    }

    private static String a(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                return UnityPlayerActivity.adjustValue("") + file.getAbsolutePath();
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return UnityPlayerActivity.adjustValue("");
    }

    public static void a(long time, String unitId) {
        if (b == null) {
            b = com.mbridge.msdk.foundation.db.e_2.a(com.mbridge.msdk.foundation.db.DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        b.a(time, unitId);
    }

    public static void a(CampaignEx campaignEx, String unitId) {
        List<CampaignEx> campaigns = new ArrayList<>();
        campaigns.add(campaignEx);
        if (b == null) {
            b = com.mbridge.msdk.foundation.db.e_2.a(com.mbridge.msdk.foundation.db.DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        b.a(campaigns, unitId);
    }

    public static void a(final MBSplashView splashView, CampaignEx campaignEx, final com.mbridge.msdk.splash.view.nativeview.a_2 listener) {
        com.mbridge.msdk.foundation.same.image.b_2.a(ControllerManager.getInstance().getContext()).a(campaignEx.getImageUrl(), new com.mbridge.msdk.foundation.same.image.c_2() {
            @Override
            public void onFailedLoad(String url, String message) {
                com.mbridge.msdk.splash.view.nativeview.a_2 imageListener = listener;
                if (imageListener != null) {
                    imageListener.b();
                }
                MBSplashView view = splashView;
                if (view != null) {
                    view.setImageReady(false);
                }
            }

            @Override
            public void onSuccessLoad(Bitmap bitmap, String url) {
                com.mbridge.msdk.splash.view.nativeview.a_2 imageListener = listener;
                if (imageListener != null) {
                    imageListener.a();
                }
                MBSplashView view = splashView;
                if (view != null) {
                    view.setImageReady(true);
                }
            }
        });
        if (!TextUtils.isEmpty(campaignEx.getIconUrl())) {
            com.mbridge.msdk.foundation.same.image.b_2.a(ControllerManager.getInstance().getContext()).a(campaignEx.getIconUrl(), new com.mbridge.msdk.foundation.same.image.c_2() {
                @Override
                public void onSuccessLoad(Bitmap bitmap, String url) {
                }

                @Override
                public void onFailedLoad(String url, String message) {
                }
            });
        }
    }

    private static void a(final MBSplashView splashView, CampaignEx campaignEx, String unitId) {
        com.mbridge.msdk.videocommon.listener.a_2 videoListener = new com.mbridge.msdk.videocommon.listener.a_2() {
            @Override
            public void a(String value) {
                splashView.setVideoReady(true);
            }

            @Override
            public void a(String value, String message) {
                splashView.setVideoReady(false);
            }
        };
        CopyOnWriteArrayList<CampaignEx> campaigns = new CopyOnWriteArrayList<>();
        campaigns.add(campaignEx);
        UnitCacheManager.getInstance().createUnitCache(ControllerManager.getInstance().getContext(), unitId, campaigns, 297, videoListener);
        if (UnitCacheManager.getInstance().isReady(297, unitId, campaignEx.isBidCampaign())) {
            splashView.setVideoReady(true);
        } else {
            UnitCacheManager.getInstance().load(unitId);
        }
    }

    private static void a(MBSplashView splashView, String resourceUrl, CampaignEx campaignEx, String placementId, String unitId, boolean optionEnabled, int mode) {
        g_2.d_2 config = new g_2.d_2();
        config.c(unitId);
        config.b(placementId);
        config.a(campaignEx);
        config.a(resourceUrl);
        config.a(optionEnabled);
        config.a(mode);
        g_2.a().a(splashView, config, null);
    }

    public static boolean a(MBSplashView splashView, CampaignEx campaignEx) {
        if (splashView == null) {
            return false;
        }
        boolean isVideoReady = !TextUtils.isEmpty(campaignEx.getVideoUrlEncode()) ? splashView.isVideoReady() : true;
        if (isVideoReady && !TextUtils.isEmpty(campaignEx.getAdZip())) {
            isVideoReady = splashView.isH5Ready();
        }
        if (isVideoReady && TextUtils.isEmpty(campaignEx.getAdZip()) && !TextUtils.isEmpty(campaignEx.getAdHtml())) {
            isVideoReady = splashView.isH5Ready();
        }
        if (TextUtils.isEmpty(campaignEx.getAdZip()) && TextUtils.isEmpty(campaignEx.getAdHtml())) {
            isVideoReady = false;
        }
        if (campaignEx.isDynamicView()) {
            if (!TextUtils.isEmpty(campaignEx.getImageUrl())) {
                return splashView.isImageReady();
            }
            return false;
        }
        return isVideoReady;
    }

    public static boolean a(MBSplashView splashView, CampaignEx campaignEx, String placementId, String unitId, boolean optionEnabled, int mode, boolean skipLoad) {
        boolean ready;
        if (campaignEx == null || splashView == null) {
            return false;
        }
        splashView.clearResState();
        String adHtml = campaignEx.getAdHtml();
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            if (!splashView.isVideoReady() && !UnitCacheManager.getInstance().isReady(297, unitId, campaignEx.isBidCampaign())) {
                ready = false;
            } else {
                ready = true;
            }
            if (!ready) {
                a(splashView, campaignEx, unitId);
            } else {
                splashView.setVideoReady(true);
            }
        } else {
            ready = true;
        }
        if (!TextUtils.isEmpty(campaignEx.getAdZip()) && !splashView.isH5Ready()) {
            String h5ResAddress = H5DownLoadManager.getInstance().getH5ResAddress(campaignEx.getAdZip());
            if (!TextUtils.isEmpty(h5ResAddress)) {
                if (!skipLoad) {
                    a(splashView, h5ResAddress, campaignEx, placementId, unitId, optionEnabled, mode);
                }
            } else {
                ready = false;
            }
        }
        if (TextUtils.isEmpty(campaignEx.getAdZip()) && !TextUtils.isEmpty(adHtml) && !splashView.isH5Ready()) {
            String localUrl = a(adHtml);
            if (!TextUtils.isEmpty(localUrl)) {
                if (!skipLoad) {
                    a(splashView, localUrl, campaignEx, placementId, unitId, optionEnabled, mode);
                }
            } else {
                ready = false;
            }
        }
        if (campaignEx.isDynamicView()) {
            if (TextUtils.isEmpty(campaignEx.getImageUrl())) {
                return false;
            }
            if (splashView.isImageReady() || com.mbridge.msdk.foundation.same.image.b_2.a(ControllerManager.getInstance().getContext()).c(campaignEx.getImageUrl())) {
                splashView.setImageReady(true);
                return true;
            }
            // not ready until the image has loaded
            a(splashView, campaignEx, (com.mbridge.msdk.splash.view.nativeview.a_2) null);
            return false;
        }
        return ready;
    }

    public static void b(String unitId) {
        if (b == null) {
            b = com.mbridge.msdk.foundation.db.e_2.a(com.mbridge.msdk.foundation.db.DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        b.a(unitId, 0, a);
    }
}
