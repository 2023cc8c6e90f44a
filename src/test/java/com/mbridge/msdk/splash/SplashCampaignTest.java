/*
 * Checks when SplashCampaignManager treats a splash campaign as ready to show. A stored campaign
 * whose ad_html names a file on disk is picked until its unit's campaigns are deleted. One stored
 * two hours back is not picked. A dynamic-view campaign passes checkResources only after the view
 * has loaded its image from the server. Settings caches are reset first so each case starts
 * without settings left by another test.
 */
package com.mbridge.msdk.splash;

import static com.mbridge.msdk.foundation.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.FormatsTestSupport;
import com.mbridge.msdk.setting.SettingServerTest;
import com.mbridge.msdk.splash.manager.SplashCampaignManager;
import com.mbridge.msdk.splash.view.MBSplashView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashCampaignTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();
    private StandInServer server;
    private MBSplashView view;

    @Before
    public void setUp() throws Exception {
        SettingServerTest.resetSettings();
        server = sdk.server;
        // A fresh view for each test, since a dynamic campaign's image readiness is kept on the
        // view.
        view = new MBSplashView(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStoredCampaignWithItsPageOnDiskIsPicked() throws Exception {
        File page = File.createTempFile("splash", ".html");
        Files.write(page.toPath(), "<html></html>".getBytes());
        SplashCampaignManager.saveCampaign(new CampaignEx(new JSONObject().put("id", "s1").put("ad_html", page.getPath())), "unit-s");
        // Every lookup here passes the same flags and zero, so only the unit id and what is stored
        // under it decide the result.
        CampaignEx picked = SplashCampaignManager.getReadyCampaign(view, "placement", "unit-s", "", false, 0, false, true);
        assertEquals("s1", picked.getId());
        SplashCampaignManager.deleteCampaigns("unit-s");
        // After deleteCampaigns the unit has nothing stored and the same lookup returns null.
        assertNull(SplashCampaignManager.getReadyCampaign(view, "placement", "unit-s", "", false, 0, false, true));
    }

    @Test
    public void aCampaignStoredLongerAgoThanItsCacheTimeIsNotPicked() throws Exception {
        File page = File.createTempFile("splash", ".html");
        CampaignEx old = new CampaignEx(new JSONObject().put("id", "s3").put("ad_html", page.getPath()));
        // The timestamp is 2 * 3600 * 1000 = 7200000 ms in the past, longer than the cache time
        // the unit gets here, so the lookup returns null.
        old.setTimestamp(System.currentTimeMillis() - 2 * 3600 * 1000L);
        SplashCampaignManager.saveCampaign(old, "unit-old");
        assertNull(SplashCampaignManager.getReadyCampaign(view, "placement", "unit-old", "", false, 0, false, true));
    }

    @Test
    public void aDynamicViewIsReadyOnlyOnceItsImageHasLoaded() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2x2 PNG so the view's image load can decode it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("/img.png", 200, png.toByteArray(), Collections.emptyMap());
        CampaignEx campaign = new CampaignEx(new JSONObject().put("id", "s2").put("dynamic_view", true)
                .put("image_url", server.url() + "/img.png"));
        // The first check starts the image load and answers false because the image is not in yet;
        // once isImageReady turns true the same check passes.
        assertFalse(SplashCampaignManager.checkResources(view, campaign, "placement", "unit-d", false, 0, true));
        until(() -> view.isImageReady());
        assertTrue(SplashCampaignManager.checkResources(view, campaign, "placement", "unit-d", false, 0, true));
    }
}
