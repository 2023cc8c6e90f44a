/*
 * Downloads campaign videos into one cache folder and answers whether all of a unit's videos are
 * present. createUnitCache registers a unit and its listener and must run first: it sets the
 * folder that file() needs, and until it runs, load finds no unit and isReady finds no file.
 * Downloads run one at a time on a single background thread, and each result is posted to the
 * unit's listener on the main thread. A video counts as cached only if a file named after its
 * URL's hash exists.
 */
package com.mbridge.msdk.videocommon.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.videocommon.listener.VideoDownloadListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The video cache of each ad unit: downloads its campaigns' videos into the app's cache folder. */
public class UnitCacheManager {
    private static final UnitCacheManager instance = new UnitCacheManager();
    private final Map<String, Unit> units = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set by every createUnitCache call and shared by all units. While it is null, no campaign
     * with a video URL can be ready.
     */
    private File dir;

    private static class Unit {
        CopyOnWriteArrayList<CampaignEx> campaigns;
        VideoDownloadListener listener;
    }

    public static UnitCacheManager getInstance() {
        return instance;
    }

    public void createUnitCache(Context context, String unitId, CopyOnWriteArrayList<CampaignEx> campaigns, int adType, VideoDownloadListener listener) {
        if (context == null || TextUtils.isEmpty(unitId) || campaigns == null) {
            return;
        }
        // Overwritten on every call, always with the same path, because it depends only on the
        // app's cache folder.
        dir = new File(context.getCacheDir(), "mb_video");
        Unit unit = new Unit();
        unit.campaigns = campaigns;
        unit.listener = listener;
        // The unit is stored under two keys pointing at the same Unit: the type-qualified key read
        // by isReady(adType, unitId, bid), and the bare id read by load. A later call for the same
        // id with another type therefore replaces what load sees.
        units.put(key(adType, unitId), unit);
        units.put(unitId, unit);
    }

    private static String key(int adType, String unitId) {
        return adType + "_" + unitId;
    }

    private File file(String url) {
        // The file name is the hex form of the URL's String hash; for example, hash 255 gives ff
        // and hash -1 gives ffffffff. Two URLs with equal hashes share one file.
        return dir == null ? null : new File(dir, Integer.toHexString(url.hashCode()));
    }

    /** True when the campaign has no video or its video is downloaded. */
    public boolean isReady(String unitId, CampaignEx campaign) {
        String url = campaign.getVideoUrlEncode();
        // A campaign without a video URL is ready at once, so a unit made only of such campaigns
        // never downloads anything.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        File file = file(url);
        // Only existence is tested; the file's size and content are not checked.
        return file != null && file.exists();
    }

    /** True when all campaigns of the unit's cache are ready (bid campaigns are cached the same way). */
    public boolean isReady(int adType, String unitId, boolean bid) {
        Unit unit = units.get(key(adType, unitId));
        // An unknown unit or an empty campaign list counts as not ready, so an empty unit never
        // reports ready.
        if (unit == null || unit.campaigns.isEmpty()) {
            return false;
        }
        for (CampaignEx campaign : unit.campaigns) {
            if (!isReady(unitId, campaign)) {
                return false;
            }
        }
        return true;
    }

    /** Downloads the videos of the unit that are not cached yet and tells the unit's listener of each. */
    public void load(final String unitId) {
        // Looks the unit up by the bare id, so it uses whichever unit was created last under that
        // id, whatever its type.
        final Unit unit = units.get(unitId);
        if (unit == null) {
            return;
        }
        for (final CampaignEx campaign : unit.campaigns) {
            // Cached videos get no callback; the listener hears only about downloads that load
            // actually starts.
            if (isReady(unitId, campaign)) {
                continue;
            }
            final String url = campaign.getVideoUrlEncode();
            // Tasks queue on the single thread and run in campaign order. Readiness is checked
            // only when a task is queued, so two load calls before the downloads finish can queue
            // the same URL twice.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A null return is taken as success; any other string is the failure message
                    // passed to the listener.
                    final String error = ImageLoader.download(url, file(url));
                    // Listener calls always run on the main thread, whatever thread called load.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the callback runs; a unit created without
                            // one still downloads but gets no callbacks.
                            if (unit.listener == null) {
                                return;
                            }
                            if (error == null) {
                                unit.listener.onDownloaded(url);
                            } else {
                                unit.listener.onDownloadFailed(url, error);
                            }
                        }
                    });
                }
            });
        }
    }
}
