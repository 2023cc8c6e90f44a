/*
 * Exercises SettingManager against stored settings, with no network involved. The cases cover
 * defaults when nothing is stored, parsing saved JSON and the request gates it drives, and unit
 * entries with their defaults. They also cover warming the static cache from storage, JSON
 * merging, and how CampaignSettings, SettingConfig and RequestSettings parse and export. Each test
 * starts from resetSettings, which empties the manager's static caches, and sets the controller's
 * context and app id so reads go to APP's storage.
 */
package com.mbridge.msdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Reading, gating, caching and parsing the stored settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {
    private static final String APP = SettingServerTest.APP;
    private static final String UNIT = SettingServerTest.UNIT;
    /**
     * SettingManager is a singleton whose caches are statics, which is why setUp clears them
     * before every test.
     */
    private final SettingManager manager = SettingManager.getInstance();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ControllerManager.getInstance().setContext(context);
        ControllerManager.getInstance().setAppId(APP);
        SettingServerTest.resetSettings();
    }

    @Test
    public void withoutStoredSettingsTheDefaultsAreRead() {
        CampaignSettings settings = manager.getSettings(APP);
        // These are the defaults handed back when nothing is stored for APP; the last line shows a
        // second getSettings call gives the same defaults.
        assertEquals(1800L, settings.getSessionSeconds());
        assertEquals(7200L, settings.getExpireIntervalSeconds());
        assertEquals(120, settings.getTimeoutSeconds());
        assertEquals(-1, settings.getIdleValue());
        assertEquals(3600L, manager.getSettings(APP).getCacheSeconds());
    }

    @Test
    public void storedSettingsAreParsedAndGateTheNextRequest() {
        // every key of the stored settings is hidden (""), so one number fills each field that is read
        manager.saveSettings(APP, "{\"\":1}");
        assertEquals(1L, manager.getSettings(APP).getRefreshIntervalSeconds());
        // With the stored value 1, requests are allowed.
        assertTrue(manager.isRequestAllowed(APP));
        // checkRequestInterval lets the first call through and remembers it, so a second call for
        // the same unit straight after is refused.
        assertTrue(manager.checkRequestInterval(APP, 1, UNIT));
        assertFalse(manager.checkRequestInterval(APP, 1, UNIT));
        manager.saveSettings(APP, "{\"\":" + System.currentTimeMillis() + "}");
        // Once the stored number is the current time in milliseconds rather than 1,
        // isRequestAllowed turns false.
        assertFalse(manager.isRequestAllowed(APP));
    }

    @Test
    public void unitEntriesAreReadActivatedAndDefaulted() {
        manager.saveEntry(APP, UNIT, "{\"x\":1}");
        // getEntryAndActivate returns the entry saved just above with its status set to 1.
        AdSetting entry = manager.getEntryAndActivate(APP, UNIT);
        assertEquals(1, entry.getStatus());
        // For a unit with nothing saved, findEntry gives null while findEntryOrDefault still
        // returns an entry.
        assertNull(manager.findEntry(APP, "other"));
        assertNotNull(manager.findEntryOrDefault(APP, "other"));
        AdSetting defaults = AdSetting.createFullDefaults(UNIT);
        assertEquals(UNIT, defaults.getUnitId());
        // createFullDefaults fills in the given unit id and a cache time of 60.
        assertEquals(60, defaults.getCacheSec());
    }

    @Test
    public void loadCacheWarmsTheSavedUnitEntries() throws Exception {
        manager.saveEntry(APP, UNIT, "{\"x\":1}");
        manager.saveEntry(APP, "u2", "{\"x\":2}");
        // The static cache is emptied so only loadCache can refill it; its keys join the app id
        // and unit id directly, e.g. app-under-test and unit-1 give app-under-testunit-1.
        Map<?, ?> cache = (Map<?, ?>) SettingServerTest.field(SettingManager.class, "cache").get(null);
        cache.clear();
        SettingManager.loadCache(context, APP);
        assertTrue(cache.containsKey(APP + UNIT));
        assertTrue(cache.containsKey(APP + "u2"));
    }

    @Test
    public void mergeLetsTheNewValuesWin() throws Exception {
        // Keys of the second object override the first: b goes from 1 to 2 while a, absent from
        // the second, keeps 1.
        JSONObject merged = manager.mergeJson(new JSONObject("{\"a\":1,\"b\":1}"), new JSONObject("{\"b\":2}"));
        assertEquals(1, merged.getInt("a"));
        assertEquals(2, merged.getInt("b"));
        JSONObject overlay = new JSONObject("{\"c\":3}");
        // Merging into an empty object returns the overlay object itself, not a copy, which the
        // identity check pins down.
        assertTrue(overlay == manager.mergeJson(new JSONObject(), overlay));
    }

    @Test
    public void parsedSettingsTakeTheirDefaultsAndExport() throws Exception {
        CampaignSettings settings = CampaignSettings.fromJson("{}");
        // An empty object gives a refresh interval of 3600 seconds and a poll interval of 10 *
        // 1000 = 10000 ms.
        assertEquals(3600L, settings.getRefreshIntervalSeconds());
        assertEquals(10L * 1000L, settings.getPollIntervalMillis());
        // Text that is not JSON parses to null instead of throwing.
        assertNull(CampaignSettings.fromJson("not json"));
        // every export key is hidden (""), so the last one put, the session seconds, stands
        assertEquals(1800L, new JSONObject(settings.toJsonString()).getLong(""));
        NetConfigManager.getInstance().setHosts("http://base");
        assertEquals("http://base", SettingConfig.fromJson("{}").getBaseUrl());
        assertEquals("http://base", RequestSettings.parse("{}").getEndpoint());
    }

    @Test
    public void hostReplacementsAreReadWithoutAPollInterval() {
        // every key is hidden (""), so the host list stands alone and no poll interval is given
        CampaignSettings settings = CampaignSettings.fromJson("{\"\":[{\"\":\"h\"}]}");
        // No poll interval is given, so it keeps the 10000 ms default, and the host h is mapped to
        // itself.
        assertEquals(10L * 1000L, settings.getPollIntervalMillis());
        assertEquals("h", settings.getHostReplacements().get("h"));
    }
}
