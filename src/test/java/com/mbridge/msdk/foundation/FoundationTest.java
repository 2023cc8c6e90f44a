/*
 * Groups checks on the SDK's shared foundation classes: start-up wiring of hosts and the tracker,
 * error codes, request parameters, the ad cache, the preference-backed event cache, JsonLruCache
 * and campaign reporting. Most checks go through static singletons such as NetConfigManager,
 * MetricsManager, EventCache and AdCacheManager. They read results back through those singletons'
 * own getters or through PreferenceUtil.
 */
package com.mbridge.msdk.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.start.StartApplication;

import com.mbridge.msdk.foundation.db.middle.EventCache;
import com.mbridge.msdk.foundation.entity.ReportEntity;
import com.mbridge.msdk.foundation.error.ErrorCodes;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.foundation.same.buffer.AdCacheManager;
import com.mbridge.msdk.foundation.same.buffer.JsonLruCache;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.same.report.campaignreport.CampaignReport;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsManager;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.tracker.TrackManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    @Test
    public void startPointsTheSdkAndItsTrackerAtTheServerSetting() {
        Context app = RuntimeEnvironment.getApplication();
        String server = StartApplication.serverUrl(app);
        // The URL from StartApplication.serverUrl must equal the primary host, and, with /track
        // appended, the tracker's source.
        assertEquals(server, NetConfigManager.getInstance().primaryHost);
        TrackManager tracker = MetricsManager.getInstance().getEventReporter();
        assertEquals(server + "/track", tracker.getSource());
    }

    @Test
    public void errorsCarryCodeCategoryAndText() {
        SdkError error = ErrorCodes.createError(880010, "no fill");
        assertEquals(880010, error.getCode());
        // Each code must yield its category as given: 880010 gives 10, 880035 gives 0 and 880048
        // gives 9, so any change to that mapping shows up here.
        assertEquals(10, error.getCategory());
        assertEquals("no fill", error.getFullMessage());
        assertEquals(0, new SdkError(880035).getCategory());
        assertEquals(9, new SdkError(880048).getCategory());
    }

    @Test
    public void requestParamsKeepOnlyNamedValues() {
        RequestParams params = new RequestParams();
        params.putParam("unit", "u1");
        // Of the four names put, only "unit" may survive: an empty name and a null value must be
        // dropped, and "gone" is removed again.
        params.putParam("", "lost");
        params.putParam("none", null);
        params.putParam("gone", "x");
        params.removeParam("gone");
        assertEquals(1, params.getParams().size());
        assertEquals("u1", params.getParams().get("unit"));
    }

    @Test
    public void adCacheKeepsValuesAndCapsLists() {
        AdCacheManager.putValue("k", "a", "1");
        assertEquals("1", AdCacheManager.getValue2("k", "a").getValue());
        // getValue2 returns a wrapper; for an inner key never stored, its status must be 0.
        assertEquals(0, AdCacheManager.getValue2("k", "b").getStatus());
        AdCacheManager.putValue("k", "b", "2");
        // Overwriting "a" must leave "b" intact, so values are kept per inner key under "k".
        AdCacheManager.putValue("k", "a", "3");
        assertEquals("2", AdCacheManager.getValue2("k", "b").getValue());
        assertEquals("3", AdCacheManager.getValue2("k", "a").getValue());
        for (String item : new String[]{"a", "b", "c"}) AdCacheManager.addCappedItem("list", item, 3);
        // Adding "d" with a cap of 1 must trim the three earlier items and leave "d" first; after
        // removeFirstItem, getFirstItem must return an empty string.
        AdCacheManager.addCappedItem("list", "d", 1);
        assertEquals("d", AdCacheManager.getFirstItem("list"));
        AdCacheManager.removeFirstItem("list");
        assertEquals("", AdCacheManager.getFirstItem("list"));
    }

    @Test
    public void eventCacheKeepsItsRecordsInThePreferences() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EventCache.getInstance().add(new ReportEntity("r1", 2, 3));
        // The stored value is parsed as a JSON array string with one element per added record.
        String stored = (String) PreferenceUtil.getValue(app, "", null);
        assertEquals(1, new JSONArray(stored).length());
    }

    @Test
    public void eventCacheDropsRecordsOlderThanTheCutoff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        EventCache.getInstance().add(new ReportEntity("r2", 2, 3));
        // A cutoff one second in the future makes the record just added older than it, so the
        // stored array must end up empty.
        EventCache.getInstance().removeBefore(System.currentTimeMillis() + 1000);
        assertEquals(0, new JSONArray((String) PreferenceUtil.getValue(app, "", null)).length());
    }

    @Test
    public void lruCacheDropsTheLeastRecentlyUsed() throws Exception {
        JsonLruCache cache = new JsonLruCache(2);
        cache.put("a", new JSONObject());
        cache.put("b", new JSONObject());
        // Reading "a" makes it the most recently used entry, so putting "c" into a cache of
        // capacity 2 evicts "b" instead.
        cache.get("a");
        cache.put("c", new JSONObject());
        assertNull(cache.get("b"));
        assertEquals(2, cache.keys().size());
    }

    @Test
    public void campaignReportReachesTheTracker() throws Exception {
        final TrackManager tracker = MetricsManager.getInstance().getEventReporter();
        // Counter index 1 is captured before reporting, and TestWait polls until it grows, because
        // the report reaches the tracker asynchronously.
        final long before = tracker.getCounts()[1];
        ReportEntity entity = new ReportEntity();
        CampaignReport report = new CampaignReport(entity);
        report.setCampaignId("c1");
        report.reportCampaign();
        TestWait.until(() -> tracker.getCounts()[1] > before);
        // setCampaignId on the report must write through to the entity passed to its constructor.
        assertEquals("c1", entity.getCampaignId());
    }
}
