/*
 * Feeds InterstitialResponseHandler successful JSON replies and a NetException directly, with no
 * network, and records each callback as a string. In both its default mode and mode 1, the handler
 * must read the reply's status and report a non-success status through onRequestFailed, using that
 * status as the code. The network error must reach onRequestFailed with the exception's code 6.
 */
package com.mbridge.msdk.interstitial;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseInfo;
import com.mbridge.msdk.interstitial.request.InterstitialResponseHandler;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final List<String> calls = new ArrayList<>();
    private final InterstitialResponseHandler handler = new InterstitialResponseHandler() {
        public void onRequestFailed(int resultCode, String msg) { calls.add("failed:" + resultCode); }
        public void onFramesLoaded(List<Frame> frameList) { calls.add("frames"); }
        public void onCampaignLoaded(List<Header> headers, CampaignUnit campaignUnit) { calls.add("campaigns"); }
    };

    /**
     * Wraps a body in a successful NetResult with HTTP 200, an empty header list and null as the
     * last ResponseInfo argument.
     */
    private static NetResult<JSONObject> reply(String body) throws Exception {
        return NetResult.success(new JSONObject(body), new ResponseInfo(200, new ArrayList<>(), null));
    }

    @Test
    public void bothModesReadTheStatusAndErrorsReachTheHandler() throws Exception {
        handler.onSuccess(reply("{\"\":3}"));
        handler.setMode(1);
        handler.onSuccess(reply("{\"\":1}"));
        handler.onError(new NetException(6, new ResponseInfo(0, null, null), "no network"));
        // Neither status 3 nor status 1 may count as success here, so no frames or campaigns
        // callback may appear.
        assertEquals(List.of("failed:3", "failed:1", "failed:6"), calls);
    }
}
