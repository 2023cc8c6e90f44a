/*
 * Tests reward caching and reporting, with the SDK context set by FormatsTestSupport. The first
 * test stores one campaign through CampaignCache. It expects UnitCacheManager to report the unit
 * ready for type 94 only after a CacheLoadTask has run for that unit. The second writes a row
 * straight into report_record and expects reportPendingRecords to remove it.
 */
package com.mbridge.msdk.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportRecordDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.FormatsTestSupport;
import com.mbridge.msdk.reward.controller.CacheLoadTask;
import com.mbridge.msdk.reward.report.RewardReportHelper;
import com.mbridge.msdk.videocommon.cache.CampaignCache;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();

    private static List<CampaignEx> campaigns(String id) throws Exception {
        return Collections.singletonList(new CampaignEx(new JSONObject().put("id", id)));
    }

    @Test
    public void warmUpRebuildsTheUnitCacheFromStoredCampaigns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CampaignCache.getInstance().saveCampaigns("unit-w", 1, campaigns("c2"));
        // Saving campaigns alone must not make the unit ready; readiness comes only from the load
        // task.
        assertTrue(!UnitCacheManager.getInstance().isReady(94, "unit-w", false));
        // run() is called on the test thread, so the check below needs no waiting.
        new CacheLoadTask(app, "unit-w").run();
        assertTrue(UnitCacheManager.getInstance().isReady(94, "unit-w", false));
    }

    @Test
    public void pendingRecordsAreSentAndDropped() {
        Context app = RuntimeEnvironment.getApplication();
        ReportRecordDao dao = ReportRecordDao.getInstance(DatabaseHelper.getInstance(app));
        // The DAO reads the table once before the raw INSERT, which then goes straight into
        // report_record rather than through the DAO.
        dao.getCount();
        DatabaseHelper.getInstance(app).getWritableDatabase().execSQL("INSERT INTO report_record (record_key, data) VALUES ('', '{}')");
        assertEquals(1, dao.getCount());
        // Sending and dropping must finish within the call, since the count is checked right
        // afterwards without waiting.
        RewardReportHelper.reportPendingRecords(app, "unit");
        assertEquals(0, dao.getCount());
    }
}
