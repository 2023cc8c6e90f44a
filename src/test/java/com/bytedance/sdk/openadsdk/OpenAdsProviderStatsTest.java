/*
 * Covers the database helper, which runs inserts, updates, queries and deletes on the SDK database
 * either directly or through a cross-process provider, depending on the multi_process flag. Also
 * covers the event-log configuration, which bounds the upload interval, decides per batch what
 * each retry task is given, builds an HTTP client and encrypts text. Both routes of the helper use
 * the same table and must give the same row counts and values.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;
import app.start.StartApplication;
import com.bytedance.sdk.component.eventlog.api.net.RequestClient;
import com.bytedance.sdk.component.eventlog.api.upload.UploadCallback;
import com.bytedance.sdk.openadsdk.core.DatabaseManager;
import com.bytedance.sdk.openadsdk.multipro.provider.CrossProcessProvider;
import com.bytedance.sdk.openadsdk.multipro.provider.ProviderHelper;
import com.bytedance.sdk.openadsdk.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.stats.AdSdkConfig;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsProviderStatsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseCallsWorkInOneProcessAndThroughTheProviderBinder() {
        // The table is created once on the shared database. Each loop pass inserts and deletes the
        // same row, so each pass starts with an empty table.
        DatabaseManager.getInstance(context).getDatabase().execSQL("CREATE TABLE t (k TEXT, v TEXT)");
        for (boolean multi : new boolean[] {false, true}) {
            context.getSharedPreferences(StartApplication.SETTINGS, 0).edit().putBoolean("multi_process", multi).commit();
            ContentValues values = new ContentValues();
            values.put("k", "a");
            values.put("v", "1");
            ProviderHelper.insert(context, "t", values);
            values.put("v", "2");
            assertEquals(1, ProviderHelper.update(context, "t", values, "k=?", new String[] {"a"}));
            // query returns the rows by column name, each as a list of values. After the update,
            // column v holds only 2.
            Map<String, List<String>> rows = ProviderHelper.query(context, "t", null, null, null, null, null, null);
            assertEquals(List.of("2"), rows.get("v"));
            assertEquals(1, ProviderHelper.delete(context, "t", "k=?", new String[] {"a"}));
            // With no rows left, query returns an empty map.
            assertTrue(ProviderHelper.query(context, "t", null, null, null, null, null, null).isEmpty());
        }
        // An update on an empty table name returns 0 rows and throws no exception.
        assertEquals(0, ProviderHelper.update(context, "", new ContentValues(), null, null));
        // the flag route reaches CrossProcessProvider, whose route names are hidden (""): no value comes back
        context.getSharedPreferences(SdkSettings.FILE, 0).edit().putString("default_value", "d").commit();
        assertNull(CrossProcessProvider.readDefault());
    }

    @Test
    public void eventLogConfigClampsItsIntervalAndFollowsItsUploadPolicy() throws Exception {
        AdSdkConfig config = new AdSdkConfig();
        // The interval is 40000 ms by default. A stored 60000 is used as it is, but 500000 gives
        // the 40000 default back.
        assertEquals(40000L, config.getUploadInterval());
        context.getSharedPreferences(SdkSettings.FILE, 0).edit().putLong("", 60000L).commit();
        assertEquals(60000L, config.getUploadInterval());
        context.getSharedPreferences(SdkSettings.FILE, 0).edit().putLong("", 500000L).putLong("upload_retry_delay", 0L).commit();
        assertEquals(40000L, config.getUploadInterval());
        List<Object> runs = new CopyOnWriteArrayList<>();
        // Each batch's retry task records its retry count and the flag it was given. The resulting
        // list shows which path each uploadEvents call took.
        class Batch implements UploadCallback {
            final int retries;
            Batch(int retries) { this.retries = retries; }
            public int getRetryCount() { return retries; }
            public String getEventType() { return "e"; }
            public Runnable createRetryTask(JSONObject sdkInfo, Object allowed) { return () -> runs.add(retries + ":" + allowed); }
        }
        // Flagged true, the first batch passes true. With the flag false, retry count 1 gets null
        // and 9 gets false. Once upload_retry_enabled is turned off, count 2 also gets false.
        config.uploadEvents(true, 1, 10, new Batch(0));
        config.uploadEvents(false, 1, 10, new Batch(1));
        config.uploadEvents(false, 1, 10, new Batch(9));
        context.getSharedPreferences(SdkSettings.FILE, 0).edit().putBoolean("upload_retry_enabled", false).commit();
        config.uploadEvents(false, 1, 10, new Batch(2));
        // The retry tasks run off the test thread, hence the copy-on-write list. The list is
        // polled for up to about five seconds until all four entries are in.
        for (int i = 0; i < 100 && runs.size() < 4; i++) {
            Thread.sleep(50);
        }
        assertTrue(runs.toString(), runs.containsAll(List.of("0:true", "1:null", "9:false", "2:false")));
        try (StandInServer server = new StandInServer()) {
            // The server answers /events with 200 and ok. The client built by the config must
            // report success, and the server records the request path.
            server.answer("/events", 200, "ok");
            RequestClient client = config.createRequestClient();
            client.setUrl(server.url() + "/events");
            assertTrue(client.execute().isSuccess());
            assertEquals("/events", server.requests().get(0).path);
        }
        // AES with a hidden algorithm name ("") gives no cipher text
        assertNull(config.encrypt("x"));
    }
}
