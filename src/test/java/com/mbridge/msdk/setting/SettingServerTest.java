/*
 * Runs SettingLoader and SettingCache against a StandInServer and checks what reaches
 * SettingManager, ConfigDataManager and NetConfigManager. setUp first lets the settings fetch
 * begun at startup fail with no host. It then points NetConfigManager at the server's /setting
 * path and clears the managers' static caches; tearDown empties the hosts again and closes the
 * server. Each fetch completes off the test thread, so every test polls with TestWait.until before
 * asserting. resetSettings and field are also used by SettingManagerTest and SplashCampaignTest.
 */
package com.mbridge.msdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mbridge.msdk.foundation.TestWait;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.tools.ConfigDataManager;
import com.mbridge.msdk.setting.util.SettingCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import server.StandInServer;

/** The settings jobs that talk to the settings server (a stand-in on this machine). */
@RunWith(RobolectricTestRunner.class)
public class SettingServerTest {
    /**
     * Shared with SettingManagerTest, so both classes read and write settings under the same app
     * and unit keys.
     */
    static final String APP = "app-under-test";
    static final String UNIT = "unit-1";
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        context = RuntimeEnvironment.getApplication();
        ControllerManager.getInstance().setContext(context);
        ControllerManager.getInstance().setAppId(APP);
        ControllerManager.getInstance().setAppKey("key");
        // the start's own settings fetch went to the default address and failed; with no host its retry ends here
        NetConfigManager.getInstance().setHosts("");
        // The flag is held true only while the main looper is drained, then cleared, so the tests'
        // own requests start with it false.
        NetConfigManager.getInstance().ipListRequested = true;
        // 25 rounds of idling the main looper with a 20 ms sleep each, about 500 ms in all, give
        // the startup retry time to run out before the hosts change.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        NetConfigManager.getInstance().ipListRequested = false;
        // The host includes the /setting path, so every settings job's request lands on the path
        // the tests answer.
        NetConfigManager.getInstance().setHosts(server.url() + "/setting");
        NetConfigManager.getInstance().reload();
        resetSettings();
    }

    // the managers keep their caches in statics, which outlive a test
    public static void resetSettings() throws Exception {
        // Both statics are reset so no parsed settings or unit entries carry over from an earlier
        // test in the same JVM.
        field(SettingManager.class, "cachedSettings").set(null, null);
        ((Map<?, ?>) field(SettingManager.class, "cache").get(null)).clear();
    }

    /**
     * Returns a declared field made accessible, private or not; callers pass null as the target
     * because both fields used here are static.
     */
    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void tearDown() {
        NetConfigManager.getInstance().setHosts("");
        server.close();
    }

    @Test
    public void appSettingsAreFetchedAndStored() throws Exception {
        server.answer("/setting", 200, "{\"k\":5}");
        new SettingLoader().fetchSettings(context, APP, "key");
        // The fetch stores the answer as APP's JSON; the wait ends once that text contains k:5,
        // and getSettings then parses the same value.
        TestWait.until(() -> SettingManager.getInstance().getStoredJson(APP).contains("\"k\":5"));
        // The settings request is sent as a POST.
        assertEquals("POST", server.requests().get(0).method);
        assertEquals(5, SettingManager.getInstance().getSettings(APP).getRawObject().optInt("k"));
    }

    @Test
    public void failedFetchIsCountedAndRetried() throws Exception {
        // The server keeps answering 500, so the loader must issue at least a second request and
        // raise primaryFailCount.
        server.answer("/setting", 500, "");
        new SettingLoader().fetchSettings(context, APP, "key");
        TestWait.until(() -> server.requests().size() >= 2);
        assertTrue(NetConfigManager.getInstance().primaryFailCount >= 1);
    }

    @Test
    public void emptyAnswerOnlyStampsTheStoredSettings() throws Exception {
        // k is saved first to show that an empty answer keeps it; the stored text only grows
        // because the fetch adds a time under the hidden key.
        SettingManager.getInstance().saveSettings(APP, "{\"k\":5}");
        server.answer("/setting", 200, "{}");
        new SettingLoader().fetchSettings(context, APP, "key");
        TestWait.until(() -> SettingManager.getInstance().getStoredJson(APP).length() > "{\"k\":5}".length());
        JSONObject stored = new JSONObject(SettingManager.getInstance().getStoredJson(APP));
        assertEquals(5, stored.optInt("k"));
        // The added value is the fetch time in milliseconds, so it lies within 60000 ms, one
        // minute, of now.
        assertTrue(System.currentTimeMillis() - stored.optLong("") < 60000L);
    }

    @Test
    public void unitSettingsAreFetchedStoredAndActivated() throws Exception {
        // The answer's list holds one unit object; the loader saves it as UNIT's pref string and
        // also stores the app JSON, which is why the wait checks both.
        server.answer("/setting", 200, "{\"\":[{\"u\":7}]}");
        new SettingLoader().requestUnitSetting(context, APP, "key", UNIT);
        TestWait.until(() -> SettingManager.getInstance().getPrefString(APP, UNIT) != null
                && !SettingManager.getInstance().getStoredJson(APP).isEmpty());
        assertEquals(7, new JSONObject(SettingManager.getInstance().getPrefString(APP, UNIT)).optInt("u"));
        AdSetting entry = SettingManager.getInstance().getEntryAndActivate(APP, UNIT);
        // Activating the fetched entry gives status 1, the same as for an entry saved directly in
        // SettingManagerTest.
        assertEquals(1, entry.getStatus());
    }

    @Test
    public void extrasReachTheConfigData() throws Exception {
        server.answer("/setting", 200, "{\"\":\"extras\"}");
        new SettingLoader().fetchExtras(context, APP, "key");
        // ConfigDataManager keeps the extras in a private data field, read on each poll; the
        // lambda can't throw checked exceptions, so an access failure is rethrown as
        // AssertionError.
        Field data = field(ConfigDataManager.class, "data");
        TestWait.until(() -> {
            try {
                return "extras".equals(data.get(ConfigDataManager.getInstance()));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void secondaryHostTakesTheRequestOnceInUse() throws Exception {
        StandInServer secondary = new StandInServer();
        try {
            NetConfigManager.getInstance().secondaryHost = secondary.url() + "/setting";
            // With useSecondaryHost on, fetchExtras goes to secondaryHost and the primary server
            // receives nothing.
            NetConfigManager.getInstance().useSecondaryHost = true;
            new SettingLoader().fetchExtras(context, APP, "key");
            TestWait.until(() -> !secondary.requests().isEmpty());
            assertTrue(server.requests().isEmpty());
        } finally {
            // reload runs even when an assertion fails, before the second server is closed.
            NetConfigManager.getInstance().reload();
            secondary.close();
        }
    }

    @Test
    public void remoteSettingFileIsFetchedAndServed() throws Exception {
        server.answer("/blob", 200, "blob-content");
        // fetchSetting takes a full URL rather than the configured host, so the body is fetched
        // from /blob and getSetting later returns it.
        SettingCache.getInstance().fetchSetting(context, server.url() + "/blob");
        TestWait.until(() -> "blob-content".equals(SettingCache.getInstance().getSetting()));
    }
}
