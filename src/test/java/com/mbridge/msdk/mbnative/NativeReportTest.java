/*
 * Tests NativeImpressionReporter with a CampaignEx whose impression, only-impression, ad-list and
 * pv URLs all point at the FormatsTestSupport server. Reporting the same campaign twice must hit
 * each of the four URLs once and call the listener once, so the repeat report is suppressed. A
 * separate check makes sure ExceptionUtils.getStackTrace includes the exception message.
 */
package com.mbridge.msdk.mbnative;

import static com.mbridge.msdk.foundation.TestWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbnative.common.ExceptionUtils;
import com.mbridge.msdk.mbnative.report.NativeImpressionReporter;
import com.mbridge.msdk.out.FormatsTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NativeReportTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();
    private StandInServer server;

    @Before
    public void setUp() {
        server = sdk.server;
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            // Requests to the root path are left out so that only the campaign URLs are compared.
            if (!request.path.equals("/")) {
                paths.add(request.path);
            }
        }
        // Sorting makes the comparison independent of the order in which the requests arrive.
        paths.sort(null);
        return paths;
    }

    @Test
    public void impressionUrlsAreSentOnceAndTheListenerHearsOnce() throws Exception {
        String base = server.url();
        CampaignEx campaign = new CampaignEx(new JSONObject().put("id", "n1")
                .put("impression_url", base + "/imp").put("only_impression_url", base + "/only")
                .put("ad_url_list", new JSONArray().put(base + "/ad").toString())
                .put("pv_urls", new JSONArray().put(base + "/pv")));
        List<Integer> heard = new ArrayList<>();
        NativeImpressionReporter.reportImpression(campaign, RuntimeEnvironment.getApplication(), "unit", heard::add);
        NativeImpressionReporter.reportImpression(campaign, RuntimeEnvironment.getApplication(), "unit", heard::add);
        until(() -> paths().size() >= 4);
        // The extra 200 ms gives any duplicate request from the second report time to arrive
        // before the list is compared.
        Thread.sleep(200);
        assertEquals(List.of("/ad", "/imp", "/only", "/pv"), paths());
        assertEquals(1, heard.size());
    }

    @Test
    public void stackTraceNamesTheException() {
        assertTrue(ExceptionUtils.getStackTrace(new IllegalStateException("broken")).contains("broken"));
    }
}
