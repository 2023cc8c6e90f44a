/*
 * Stores, expires, deletes and picks cached splash campaigns per unit. getReadyCampaign drops
 * records past the TTL window, reads only the first remaining campaign and tests its freshness. It
 * then calls checkResources, which reports readiness and starts any missing video, H5 or image
 * load; those loads later set flags on the MBSplashView through callbacks. isReady only reads
 * those flags. Every DAO call goes through the static campaignDao, built from the SDK context by
 * whichever method runs first.
 */
package com.mbridge.msdk.splash.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.SplashCampaignDao;
import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.setting.AppSettings;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;
import com.mbridge.msdk.videocommon.listener.VideoDownloadListener;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashCampaignManager {
    /**
     * Passed unchanged as the last numeric argument to both getCampaigns and deleteAll; nothing
     * shown writes it.
     */
    private static int a = 1;
    // built on first use, once the SDK has its context
    public static SplashCampaignDao campaignDao;

    /**
     * With no zip, and HTML that is absent or lacks the marker string, the campaign becomes MRAID
     * with no template mark; any zip, or HTML holding the marker, sets the reverse. The campaign
     * is changed in place and returned.
     */
    private static CampaignEx markTemplate(CampaignEx campaignEx) {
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
    public static CampaignEx getReadyCampaign(MBSplashView splashView, String placementId, String unitId, String token, boolean optionEnabled, int mode, boolean useSpare, boolean skipLoad) {
        if (campaignDao == null) {
            campaignDao = SplashCampaignDao.getInstance(DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        AppSettings setting = SettingManager.getInstance().getSettings(ControllerManager.getInstance().getAppId());
        // Seconds become millis: a 3600 s cache window gives 3,600,000 ms, which is compared below
        // against stored timestamps.
        long cacheMillis = setting.getCacheSeconds() * 1000L;
        long spareMillis = setting.getTtlSeconds() * 1000L;
        // The purge runs before the read, so anything it removes can't be selected.
        deleteOlderThan(spareMillis, unitId);
        // The last flag is true when a token is given; only the first returned campaign is ever
        // examined.
        List<CampaignEx> campaigns = campaignDao.getCampaigns(unitId, 0, 0, a, !TextUtils.isEmpty(token));
        CampaignEx result = null;
        if (campaigns != null && campaigns.size() > 0) {
            CampaignEx campaign = campaigns.get(0);
            // A campaign with neither zip nor HTML ends the search with null; later cached
            // campaigns are not tried.
            if (TextUtils.isEmpty(campaign.getAdZip()) && TextUtils.isEmpty(campaign.getAdHtml())) {
                return null;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long earliestTimestamp = currentTimeMillis - cacheMillis;
            // Fresh means timestamp + plct × 1000 ≥ now when plct > 0 (plct 300 with timestamp T
            // stays fresh until T + 300,000 ms), or timestamp ≥ now − cacheMillis when plct ≤ 0.
            // Because && short-circuits, checkResources and its loads start only for a fresh
            // campaign here; a stale one gives null.
            if (!useSpare) {
                if ((campaign.getPlct() > 0L && campaign.getPlct() * 1000L + campaign.getTimestamp() >= currentTimeMillis
                        || campaign.getPlct() <= 0L && campaign.getTimestamp() >= earliestTimestamp)
                        && checkResources(splashView, campaign, placementId, unitId, optionEnabled, mode, skipLoad)) {
                    result = markTemplate(campaign);
                }
            } else if (campaign.getPlct() > 0L && campaign.getPlct() * 1000L + campaign.getTimestamp() >= currentTimeMillis
                    || campaign.getPlct() <= 0L && campaign.getTimestamp() >= earliestTimestamp) {
                if (checkResources(splashView, campaign, placementId, unitId, optionEnabled, mode, skipLoad)) {
                    result = markTemplate(campaign);
                }
            } else if (checkResources(splashView, campaign, placementId, unitId, optionEnabled, mode, skipLoad) && campaign.isSpareOffer(cacheMillis, spareMillis)) {
                result = markTemplate(campaign);
            }
        }
        return result;
    }

    /**
     * Returns a prefix plus the absolute path when the file exists, and another adjustValue result
     * otherwise. Exceptions are swallowed and fall through to that fallback, but an Error is
     * rethrown by the inner try and escapes.
     */
    private static String getLocalUrl(String path) {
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

    public static void deleteOlderThan(long time, String unitId) {
        if (campaignDao == null) {
            campaignDao = SplashCampaignDao.getInstance(DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        campaignDao.deleteOlderThan(time, unitId);
    }

    /**
     * The DAO insert takes a list, so the single campaign is wrapped in one.
     */
    public static void saveCampaign(CampaignEx campaignEx, String unitId) {
        List<CampaignEx> campaigns = new ArrayList<>();
        campaigns.add(campaignEx);
        if (campaignDao == null) {
            campaignDao = SplashCampaignDao.getInstance(DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        campaignDao.insert(campaigns, unitId);
    }

    /**
     * Only the main image result reaches the listener and the view's image flag; the icon is
     * requested with empty callbacks, so its outcome changes nothing here.
     */
    public static void loadImage(final MBSplashView splashView, CampaignEx campaignEx, final com.mbridge.msdk.splash.view.nativeview.ImageLoadListener listener) {
        ImageLoader.getInstance(ControllerManager.getInstance().getContext()).load(campaignEx.getImageUrl(), new com.mbridge.msdk.foundation.same.image.ImageLoadListener() {
            @Override
            public void onFailedLoad(String url, String message) {
                // Listener and view may each be null and are then skipped.
                if (listener != null) {
                    listener.onFailed();
                }
                MBSplashView view = splashView;
                if (view != null) {
                    view.setImageReady(false);
                }
            }

            @Override
            public void onSuccessLoad(Bitmap bitmap, String url) {
                if (listener != null) {
                    listener.onLoaded();
                }
                MBSplashView view = splashView;
                if (view != null) {
                    view.setImageReady(true);
                }
            }
        });
        if (!TextUtils.isEmpty(campaignEx.getIconUrl())) {
            ImageLoader.getInstance(ControllerManager.getInstance().getContext()).load(campaignEx.getIconUrl(), new com.mbridge.msdk.foundation.same.image.ImageLoadListener() {
                @Override
                public void onSuccessLoad(Bitmap bitmap, String url) {
                }

                @Override
                public void onFailedLoad(String url, String message) {
                }
            });
        }
    }

    /**
     * Registers a one-campaign unit cache with the same 297 that checkResources checks, and its
     * listener sets the view's video flag on download or failure. If the cache already reports
     * ready, the flag is set at once; otherwise load starts and the callback sets the flag later.
     */
    private static void loadVideo(final MBSplashView splashView, CampaignEx campaignEx, String unitId) {
        VideoDownloadListener videoListener = new VideoDownloadListener() {
            @Override
            public void onDownloaded(String value) {
                splashView.setVideoReady(true);
            }

            @Override
            public void onDownloadFailed(String value, String message) {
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

    /**
     * Copies the arguments into a LoadRequest; null is passed as the third argument, so no
     * callback comes back to this class.
     */
    private static void loadH5(MBSplashView splashView, String resourceUrl, CampaignEx campaignEx, String placementId, String unitId, boolean optionEnabled, int mode) {
        SplashH5Loader.LoadRequest config = new SplashH5Loader.LoadRequest();
        config.setUnitId(unitId);
        config.setPlacementId(placementId);
        config.setCampaign(campaignEx);
        config.setUrl(resourceUrl);
        config.setOptionEnabled(optionEnabled);
        config.setMode(mode);
        SplashH5Loader.getInstance().load(splashView, config, null);
    }

    /**
     * Reads flags only. A video URL requires the video flag, and a zip, or HTML without a zip,
     * also requires the H5 flag; neither zip nor HTML gives false. A dynamic view overrides this
     * and is ready only with an image URL and the image flag set. For example, video ready with a
     * zip but H5 not ready gives false.
     */
    public static boolean isReady(MBSplashView splashView, CampaignEx campaignEx) {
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

    /**
     * Resets the view's resource state, then checks video, H5 and image in turn, starting a load
     * for each one missing. skipLoad suppresses only the H5 loads; video and image loads still
     * start.
     */
    public static boolean checkResources(MBSplashView splashView, CampaignEx campaignEx, String placementId, String unitId, boolean optionEnabled, int mode, boolean skipLoad) {
        boolean ready;
        if (campaignEx == null || splashView == null) {
            return false;
        }
        splashView.clearResState();
        String adHtml = campaignEx.getAdHtml();
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            // Video counts as ready if either the view flag or the unit cache says so; otherwise
            // the load starts and ready is false.
            if (!splashView.isVideoReady() && !UnitCacheManager.getInstance().isReady(297, unitId, campaignEx.isBidCampaign())) {
                ready = false;
            } else {
                ready = true;
            }
            if (!ready) {
                loadVideo(splashView, campaignEx, unitId);
            } else {
                splashView.setVideoReady(true);
            }
        } else {
            ready = true;
        }
        // For a zip, a known H5 resource address is enough: the H5 load is started but ready stays
        // as it was, so the result does not wait for that load. No address makes it false.
        if (!TextUtils.isEmpty(campaignEx.getAdZip()) && !splashView.isH5Ready()) {
            String h5ResAddress = H5DownLoadManager.getInstance().getH5ResAddress(campaignEx.getAdZip());
            if (!TextUtils.isEmpty(h5ResAddress)) {
                if (!skipLoad) {
                    loadH5(splashView, h5ResAddress, campaignEx, placementId, unitId, optionEnabled, mode);
                }
            } else {
                ready = false;
            }
        }
        // Without a zip, the HTML value is treated as a file path; the H5 load runs only if that
        // file exists, and otherwise ready is false.
        if (TextUtils.isEmpty(campaignEx.getAdZip()) && !TextUtils.isEmpty(adHtml) && !splashView.isH5Ready()) {
            String localUrl = getLocalUrl(adHtml);
            if (!TextUtils.isEmpty(localUrl)) {
                if (!skipLoad) {
                    loadH5(splashView, localUrl, campaignEx, placementId, unitId, optionEnabled, mode);
                }
            } else {
                ready = false;
            }
        }
        // A dynamic view's result rests on the image alone and replaces the video and H5 outcome,
        // though loads already started above are not undone.
        if (campaignEx.isDynamicView()) {
            if (TextUtils.isEmpty(campaignEx.getImageUrl())) {
                return false;
            }
            if (splashView.isImageReady() || ImageLoader.getInstance(ControllerManager.getInstance().getContext()).isCached(campaignEx.getImageUrl())) {
                splashView.setImageReady(true);
                return true;
            }
            // not ready until the image has loaded
            loadImage(splashView, campaignEx, null);
            return false;
        }
        return ready;
    }

    /**
     * Deletes the unit's cached campaigns, passing 0 and a as the other DAO arguments.
     */
    public static void deleteCampaigns(String unitId) {
        if (campaignDao == null) {
            campaignDao = SplashCampaignDao.getInstance(DatabaseHelper.getInstance(ControllerManager.getInstance().getContext()));
        }
        campaignDao.deleteAll(unitId, 0, a);
    }
}
