/*
 * Tests MBBannerView and BannerResponseHandler against the StandInServer that FormatsTestSupport
 * starts and points the SDK at. Listener callbacks are recorded as words in events, and requests
 * to /banner are counted. A failed load must schedule a new request after the refresh time, which
 * the test drives by advancing the main looper clock, and release must cancel that schedule. A
 * banner of zero width must fail at once without reaching the server.
 */
package com.mbridge.msdk.mbbanner;

import static com.mbridge.msdk.foundation.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseInfo;
import com.mbridge.msdk.mbbanner.common.response.BannerResponseHandler;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.FormatsTestSupport;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();
    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The rule's before() runs ahead of @Before methods, so the server already exists here.
        server = sdk.server;
    }

    private long bannerRequests() {
        // Only /banner requests are counted, so other traffic the SDK sends to the same server
        // does not change the numbers.
        return server.requests().stream().filter(r -> r.path.equals("/banner")).count();
    }

    private MBBannerView banner(int width, int height) {
        MBBannerView view = new MBBannerView(RuntimeEnvironment.getApplication());
        view.init(new BannerSize(width, height), "placement", "unit");
        view.setBannerAdListener(new BannerAdListener() {
            public void onLoadFailed(MBridgeIds ids, String msg) { events.add("failed"); }
            public void onLoadSuccessed(MBridgeIds ids) { events.add("loaded"); }
            public void onLogImpression(MBridgeIds ids) { events.add("impression"); }
            public void onClick(MBridgeIds ids) { events.add("click"); }
            public void onLeaveApp(MBridgeIds ids) { events.add("leave"); }
            public void showFullScreen(MBridgeIds ids) { }
            public void closeFullScreen(MBridgeIds ids) { }
            public void onCloseBanner(MBridgeIds ids) { events.add("close"); }
        });
        return view;
    }

    @Test
    public void bannerLoadAsksTheAdServerAndRetriesAfterTheRefreshInterval() throws Exception {
        server.answer("/banner", 200, "{\"\":5}");
        MBBannerView view = banner(320, 50);
        // The refresh time of 10 acts as seconds, as the 9 s and 1 s steps below show.
        view.setRefreshTime(10);
        view.load();
        until(() -> events.contains("failed"));
        assertEquals(1L, bannerRequests());
        // a failed load waits for the refresh interval before asking again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // After 9 of the 10 seconds, no second request may have gone out.
        assertEquals(1L, bannerRequests());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tenth second triggers the retry; its request is made asynchronously, hence the
        // polling.
        until(() -> bannerRequests() == 2);
        // After release, 30 more seconds of looper time and a short real-time sleep must not
        // produce a third request.
        view.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(200);
        assertEquals(2L, bannerRequests());
    }

    @Test
    public void bannerWithoutSizeFailsWithoutARequest() throws Exception {
        banner(0, 50).load();
        // The failure must be reported within load() itself, since events is checked without
        // waiting.
        assertEquals(List.of("failed"), events);
        assertEquals(0L, bannerRequests());
    }

    @Test
    public void responseHandlerParsesOnThePoolAndReportsErrors() throws Exception {
        // A one-element array lets the anonymous handler write the code back; -1 marks that no
        // callback has run yet.
        final int[] code = {-1};
        BannerResponseHandler handler = new BannerResponseHandler() {
            public void onRequestFailed(int resultCode, String msg) { code[0] = resultCode; }
            public void onCampaignLoaded(CampaignUnit campaignUnit) { code[0] = 100; }
        };
        // The handler is called directly with a successful HTTP 200 reply; no request is made.
        handler.onSuccess(NetResult.success(new JSONObject("{\"\":1}"), new ResponseInfo(200, new ArrayList<>(), null)));
        // status 1: parsed off the main thread; the hidden data key holds no campaign unit here
        until(() -> code[0] == 1);
        // onError must report synchronously, with the exception's code 7, since code[0] is checked
        // without waiting.
        handler.onError(new NetException(7, new ResponseInfo(0, null, null), "timeout"));
        assertEquals(7, code[0]);
    }
}
