/*
 * Runnable that does background housekeeping for one unit id. It flushes pending report records,
 * clears cached files and two resource directories, refreshes H5 resources for the unit, and then,
 * unless a stored config flag is set, rebuilds the unit cache from campaigns held in the campaign
 * cache. The task needs a non-null context and a non-empty unit id, otherwise run does nothing.
 * The steps share one try block, so an exception in any step skips the steps after it and is
 * logged only when debug is on.
 */
package com.mbridge.msdk.reward.controller;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.ConfigStore;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.reward.report.RewardReportHelper;
import com.mbridge.msdk.videocommon.cache.CampaignCache;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;
import com.mbridge.msdk.videocommon.setting.VideoSettingManager;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class CacheLoadTask implements Runnable {
    private final Context context;
    private final String unitId;
    public CacheLoadTask(Context ctx, String unitId) {
        this.context = ctx;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        if (context != null && !TextUtils.isEmpty(unitId)) {
            try {
                RewardReportHelper.reportPendingRecords(context, unitId);
                // File cleanup runs after pending records are reported and before the H5 refresh.
                FileUtils.cleanCache();
                FileUtils.cleanDirectory(DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_RES));
                FileUtils.cleanDirectory(DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_HTML));
                VideoSettingManager.getInstance().refreshH5Resource(unitId);
                // The unit id check repeats the outer guard, so only the config flag decides here;
                // a false or absent flag lets the cache rebuild go ahead.
                if (!ConfigStore.getInstance().getBoolean(UnityPlayerActivity.adjustValue(""), false) && !TextUtils.isEmpty(unitId)) {
                    CopyOnWriteArrayList<CampaignEx> list = CampaignCache.getInstance().getCampaigns(unitId, 1);
                    if (list != null && list.size() > 0) {
                        // A null or empty campaign list skips unit cache creation, so no empty
                        // cache is built.
                        UnitCacheManager.getInstance().createUnitCache(context, unitId, list, 94, null);
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil.e(UnityPlayerActivity.adjustValue(""), "", e);
                }
            }

        }
    }
}
