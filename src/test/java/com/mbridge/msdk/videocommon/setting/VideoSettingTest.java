/*
 * Tests VideoSettingManager's fetch-on-miss paths against a StandInServer set as host in the
 * constructor. A missing unit setting is answered with defaults while a /unit_setting request
 * fills storage. Stale app settings are served with defaults while a /setting request goes out.
 * UnitSetting and VideoSettings parsing edge cases close the file.
 */
package com.mbridge.msdk.videocommon.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.TestWait;
import com.mbridge.msdk.foundation.controller.CacheHolder;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingTest {
    private final StandInServer server;

    public VideoSettingTest() throws Exception {
        server = new StandInServer();
        // JUnit builds a new instance for each test, so the host is reset to that test's own
        // server before it runs.
        NetConfigManager.getInstance().setHosts(server.url());
        ControllerManager.getInstance().setAppId("app1");
    }

    @After
    public void close() {
        server.close();
    }

    @Test
    public void missingUnitSettingIsFetchedAndStored() throws Exception {
        server.answer("/unit_setting", 200, "{\"\":[{\"\":\"u1\"}]}");
        VideoSettingManager manager = VideoSettingManager.getInstance();
        // The call returns a default setting at once, reward type 5, and starts the fetch; the
        // stored copy only appears once the answer arrives, hence the wait.
        UnitSetting first = manager.getCampaign("app1", "u1", true);
        assertEquals(5, first.getRewardType());
        TestWait.until(() -> manager.loadCampaign("app1", "u1") != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/unit_setting")));
        assertNotNull(manager.getStoredCampaign("app1", "u1"));
    }

    @Test
    public void staleSettingsAreRequestedAndDefaultsServed() throws Exception {
        VideoSettingManager manager = VideoSettingManager.getInstance();
        // With the requesting flag cleared a new request may go out; settings whose last update
        // time is 0 count as stale.
        manager.setRequesting(false);
        VideoSettings settings = new VideoSettings();
        settings.setLastUpdateTime(0);
        assertTrue(manager.isSettingStale(settings));
        manager.saveSettingsJson("app2", "{}");
        // With the static copy emptied and the app id switched to app2, getSettings gives retry
        // count 5 and, the settings being stale, sends a /setting request.
        VideoSettingManager.cachedSettings = null;
        ControllerManager.getInstance().setAppId("app2");
        assertEquals(5, manager.getSettings().getRetryCount());
        TestWait.until(() -> !server.requests().isEmpty());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/setting")));
    }

    @Test
    public void restoredUnitSettingKeepsItsCacheValueUnderItsUnit() {
        // Any null key is removed first so the check sees only what fromJson adds: parsing an
        // object with no unit id must not store a cache value under null.
        CacheHolder.unitCacheValues.remove(null);
        UnitSetting.fromJson(new JSONObject());
        assertFalse(CacheHolder.unitCacheValues.containsKey(null));
    }

    @Test
    public void settingsThatAreNotJsonParseToNull() {
        assertNull(VideoSettings.parse("not json"));
    }
}
