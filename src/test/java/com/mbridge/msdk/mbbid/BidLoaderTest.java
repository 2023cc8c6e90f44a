/*
 * Tests BidLoader against the FormatsTestSupport server, which answers every bid on "/", and
 * collects listener results as "token:..." or "failed" strings. A successful reply must deliver
 * its token field. Ad type 297 must fail synchronously before any request and leave the loader
 * usable for a later request. An HTTP 500 must end in a failure.
 */
package com.mbridge.msdk.mbbid;

import static com.mbridge.msdk.foundation.TestWait.until;
import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.mbbid.common.middle.BidLoader;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.FormatsTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BidLoaderTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();
    private StandInServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = sdk.server;
    }

    private BidLoader loader() {
        BidLoader loader = new BidLoader("placement", "unit", "");
        loader.setListener(new BidListennning() {
            public void onSuccessed(BidResponsed bid) { results.add("token:" + bid.getBidToken()); }
            public void onFailed(String msg) { results.add("failed"); }
        });
        return loader;
    }

    @Test
    public void bidRequestReturnsTheServersToken() throws Exception {
        server.answer("/", 200, "{\"token\":\"tk1\",\"bid\":\"b1\",\"price\":\"0.5\"}");
        loader().requestBid(true);
        until(() -> !results.isEmpty());
        // Exactly one callback is expected, and it must carry the token tk1.
        assertEquals(List.of("token:tk1"), results);
    }

    @Test
    public void anEarlyFailureDoesNotLockTheLoader() throws Exception {
        server.answer("/", 200, "{\"token\":\"tk2\"}");
        BidLoader loader = loader();
        // 297 is rejected before sending, as the immediate "failed" without any waiting shows.
        loader.setAdType(297);
        loader.requestBid(true);
        assertEquals(List.of("failed"), results);
        // Resetting the type to 0 and requesting again must succeed, so the early failure must not
        // leave the loader stuck.
        loader.setAdType(0);
        loader.requestBid(true);
        until(() -> results.size() == 2);
        assertEquals(List.of("failed", "token:tk2"), results);
    }

    @Test
    public void aRefusedBidFails() throws Exception {
        server.answer("/", 500, "");
        // With requestBid(false) as well, a 500 reply must end in a single onFailed call.
        loader().requestBid(false);
        until(() -> !results.isEmpty());
        assertEquals(List.of("failed"), results);
    }
}
