/*
 * Checks the cross-process layer: static preference helpers that either use shared preferences
 * directly or go through a content provider, the JSON round trip of the multi-process config, and
 * the counters and events that the stats reporter uploads to a local server. The route depends on
 * the multi_process flag in the settings preferences. Flipping the flag between calls switches the
 * route, which the test uses to show that both routes see the same data.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.*;

import android.content.Context;
import app.start.StartApplication;
import com.bytedance.sdk.openadsdk.multipro.config.MultiProConfig;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.stats.StatsReporter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsMultiProcessTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void multiProcess(boolean on) {
        // commit writes synchronously, so the very next helper call already takes the new route.
        context.getSharedPreferences(StartApplication.SETTINGS, 0).edit().putBoolean("multi_process", on).commit();
    }

    @Test
    public void prefsWorkInOneProcessAndThroughTheProvider() {
        // Runs the same put, get, remove and clear sequence once on each route, so both must
        // behave the same.
        for (boolean multi : new boolean[] {false, true}) {
            multiProcess(multi);
            MultiProcessPrefs.putInt("f", "n", 5);
            MultiProcessPrefs.putString("f", "s", "v");
            MultiProcessPrefs.putBoolean("f", "b", true);
            assertEquals(5, MultiProcessPrefs.getInt("f", "n", 0));
            assertEquals("v", MultiProcessPrefs.getString("f", "s", null));
            assertTrue(MultiProcessPrefs.getBoolean("f", "b", false));
            MultiProcessPrefs.remove("f", "n");
            // After remove, the getter falls back to the default passed in, 7.
            assertEquals(7, MultiProcessPrefs.getInt("f", "n", 7));
            MultiProcessPrefs.clear("f");
            assertNull(MultiProcessPrefs.getString("f", "s", null));
        }
        // what the main process wrote is what another process reads through the provider
        multiProcess(false);
        MultiProcessPrefs.putLong("g", "t", 99L);
        multiProcess(true);
        assertEquals(99L, MultiProcessPrefs.getLong("g", "t", 0L));
    }

    @Test
    public void multiProcessConfigRoundTripsItsJson() {
        // setSilent returns the config itself, so it can be written to JSON in one chain. The
        // config read back has both silent and enabled set.
        MultiProConfig config = MultiProConfig.fromJson(new MultiProConfig().setSilent(true).toJson());
        // all field names are hidden (""): one value stays, the last written
        assertTrue(config.silent && config.enabled);
        // A null JSON gives a null config, not an empty one.
        assertNull(MultiProConfig.fromJson(null));
    }

    @Test
    public void dailyCountersAreKeptAndSentOnce() throws Exception {
        try (StandInServer server = new StandInServer()) {
            context.getSharedPreferences(StartApplication.SETTINGS, 0).edit().putString("server_url", server.url()).commit();
            multiProcess(true);
            // The show counter is set to 3 before the upload. flushEvents then sends the queued
            // batch, and the test checks only that the body contains 7108.
            StatsReporter.showCount.set(3);
            StatsReporter.uploadCounters();
            StatsReporter.flushEvents();
            StandInServer.Request sent = OpenAdsCoreTest.await(server, 1).get(0);
            assertTrue(sent.bodyText(), sent.bodyText().contains("7108"));
            // A later event with message m goes out as a second request, so the earlier batch did
            // not swallow it.
            StatsReporter.reportEvent(4, "m");
            assertTrue(OpenAdsCoreTest.await(server, 2).get(1).bodyText().contains("\"m\""));
        }
    }
}
