/*
 * Checks how CandidatePicker turns request responses into stored candidates. Each recordPick gives
 * a request id its floor price, and addCampaigns then files that request's campaigns in the unit's
 * CandidateStore. A campaign whose package_name is the running app's own package is not kept. A
 * second case shows that a unit with no candidate settings yields a failed pick with no campaign
 * list.
 */
package com.mbridge.msdk.reward.candidate;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.cache.Candidate;
import com.mbridge.msdk.foundation.cache.CandidatePick;
import com.mbridge.msdk.foundation.cache.CandidateStore;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.metrics.MetricsEntry;
import com.mbridge.msdk.out.FormatsTestSupport;
import com.mbridge.msdk.reward.adapter.RewardUnitCache;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CandidatePickTest {
    @Rule
    public final FormatsTestSupport sdk = new FormatsTestSupport();

    private static List<CampaignEx> campaigns(String packageName) throws Exception {
        return List.of(new CampaignEx(new JSONObject().put("id", packageName).put("package_name", packageName)));
    }

    @Test
    public void responsesBecomeCandidatesAtTheirFloorUnlessTheirAppIsInstalled() throws Exception {
        String unit = "unit-cand";
        // getStore is called with the same unit id the picker gets, so both work on one store; the
        // settings JSON carries the key k that getSetting reads just below.
        CandidateStore store = com.mbridge.msdk.foundation.controller.CandidateStoreManager.getInstance().getStore(unit, new JSONObject().put("k", new JSONObject()));
        CandidatePicker pick = new CandidatePicker(unit, true);
        // what the picks of two requests record: their settings key and floor price
        store.getSetting("k");
        // The last argument is the price recorded for each request id; req-1 at 0.5 is the value
        // the kept candidate's price is compared with at the end.
        store.recordPick(null, new MetricsEntry(), "req-1", 0, null, 0, 0.5);
        store.recordPick(null, new MetricsEntry(), "req-2", 0, null, 0, 0.7);

        RewardUnitCache unitCache = new RewardUnitCache(unit);
        pick.addCampaigns(campaigns("com.example.other"), "req-1", unitCache, unit);
        pick.addCampaigns(campaigns(RuntimeEnvironment.getApplication().getPackageName()), "req-2", unitCache, unit);

        // Only req-1 is left: req-2's campaign names the test app's own package and is dropped, so
        // one candidate remains, priced at req-1's 0.5.
        List<Candidate> kept = store.getCandidates(20, 0L);
        assertEquals(1, kept.size());
        assertEquals("req-1", kept.get(0).getRequestId());
        assertEquals(0.5, kept.get(0).getPrice(), 0.0);
    }

    @Test
    public void aUnitWithoutCandidateSettingsPicksNothing() {
        CandidatePicker pick = new CandidatePicker("unit-none", true);
        // With no settings stored for unit-none and every other argument null or zero, pick
        // returns STATE_FAILED with a null campaign list rather than throwing.
        CandidatePick result = pick.pick("unit-none", new MetricsEntry(), null, null, 0, null);
        assertEquals(CandidatePick.STATE_FAILED, result.getState());
        assertEquals(null, result.getCampaigns());
    }
}
