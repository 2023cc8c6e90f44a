/*
 * Drives the reward load path through RewardController and RewardHandler and checks the order of
 * the listener callbacks. The shared events list records each callback, so a test can wait on its
 * size and then compare the order. One case loads campaigns from CampaignCache through a handler
 * message. The other sends a request to the server held by FormatsTestSupport and expects a
 * failure after a single /reward call.
 */
package com.mbridge.msdk.reward.controller;

import static com.mbridge.msdk.foundation.TestWait.until;
import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.FormatsTestSupport;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.videocommon.cache.CampaignCache;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardHandlerTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();
    private StandInServer server;
    /**
     * Filled from callback threads and polled by until; the tests check both how many entries it
     * has and their order.
     */
    private final List<String> events = new ArrayList<>();
    private final InterVideoOutListener listener = new InterVideoOutListener() {
        public void onLoadSuccess(MBridgeIds ids) { events.add("loaded"); }
        public void onVideoLoadSuccess(MBridgeIds ids) { events.add("ready"); }
        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) { events.add("failed"); }
    };

    @Before
    public void setUp() {
        server = sdk.server;
    }

    private static List<CampaignEx> campaigns(String id) throws Exception {
        return Collections.singletonList(new CampaignEx(new JSONObject().put("id", id)));
    }

    @Test
    public void cachedCampaignsAreLoadedThenReady() throws Exception {
        // The campaign is saved under unit-r before the controller exists, so the handled message
        // has a cached campaign to load and return from getCacheList.
        CampaignCache.getInstance().saveCampaigns("unit-r", 1, campaigns("c1"));
        RewardController controller = new RewardController("p", "unit-r", true);
        controller.setVideoListener(listener);
        // handleMessage is called directly rather than posted, so the load starts on the test
        // thread; the callbacks then arrive as loaded followed by ready.
        new RewardHandler(controller).handleMessage(Message.obtain(null, 1001002));
        until(() -> events.size() == 2);
        assertEquals(List.of("loaded", "ready"), events);
        assertEquals("c1", controller.getCacheList().get(0).getId());
    }

    @Test
    public void aRefusedRequestEndsInVideoLoadFail() throws Exception {
        // /reward answers 200 with a body the controller does not accept as campaigns, so loadAd
        // must end in onVideoLoadFail.
        server.answer("/reward", 200, "{\"\":0}");
        RewardController controller = new RewardController("p", "unit-f", true);
        controller.setVideoListener(listener);
        controller.loadAd();
        until(() -> events.contains("failed"));
        // Exactly one request to /reward shows that the failure is reported without the controller
        // sending the same request again.
        assertEquals(1L, server.requests().stream().filter(r -> r.path.equals("/reward")).count());
    }
}
