/*
 * Exercises core pieces of the ad SDK under Robolectric: layout templates and their fixed view
 * ids, the right-to-left widgets, the XML parsers, the report JSON helpers with their placement
 * lookup and callbacks, the activity tracker, video-load stats sent over HTTP, and small
 * preference and record types. Tests that send requests first write the local server's URL into
 * the settings preferences under server_url. They then poll the server for the exact number of
 * requests they expect. Other test classes reuse await below.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import org.robolectric.RuntimeEnvironment;
import app.start.StartApplication;
import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoLoadRequest;
import com.bytedance.sdk.openadsdk.core.activitymonitor.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.model.AdData;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.core.parser.XmlSetParser;
import com.bytedance.sdk.openadsdk.core.placement.callback.JsonCallback;
import com.bytedance.sdk.openadsdk.core.report.json.AdJsonUtils;
import com.bytedance.sdk.openadsdk.core.rtl.RtlLinearLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlRelativeLayout;
import com.bytedance.sdk.openadsdk.core.rtl.RtlTextView;
import com.bytedance.sdk.openadsdk.core.widget.AdIconView;
import com.bytedance.sdk.openadsdk.data.prefs.LongPrefs;
import com.bytedance.sdk.openadsdk.endcard.AdCardLayout;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.VideoLoadSession;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.unity3d.player.UnityPlayerActivity;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsCoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the literal JSON in AdData and then QWA, so a test can build an ad model in one line.
     * A malformed literal throws JSONException.
     */
    static AdInfo ad(String json) throws Exception {
        return new QWA(new AdData(new JSONObject(json)));
    }

    @Test
    public void layoutTemplatesBuildTheirViewTreesWithFixedIds() {
        // The template builds its whole view tree in its constructor, so lookups by the ids in hMq
        // work without inflating any XML.
        com.bytedance.sdk.openadsdk.Yy.Yhp layout = new com.bytedance.sdk.openadsdk.Yy.Yhp(context);
        assertTrue(layout.findViewById(com.bytedance.sdk.openadsdk.utils.hMq.NXF) instanceof RtlTextView);
        assertTrue(layout.findViewById(com.bytedance.sdk.openadsdk.utils.hMq.UdE) instanceof AdIconView);
        assertNotNull(layout.findViewById(com.bytedance.sdk.openadsdk.utils.hMq.IR));
        assertNotNull(layout.findViewById(com.bytedance.sdk.openadsdk.utils.hMq.VLj));
        AdCardLayout card = new AdCardLayout(context);
        // The title id and the name id both return the same view from the card, so code that looks
        // up either id reaches the same text view.
        assertSame(card.findViewById(ViewIds.titleId), card.findViewById(ViewIds.NAME_VIEW));
        assertNotNull(card.findViewById(ViewIds.buttonId));
        // the other templates stop at a hidden colour (Color.parseColor(""))
        assertThrows(RuntimeException.class, () -> new com.bytedance.sdk.openadsdk.Yy.Pdn(context));
    }

    @Test
    public void rtlWidgetsTurnLeftAndRightIntoStartAndEnd() {
        RtlLinearLayout linear = new RtlLinearLayout(context);
        // LEFT is stored as START, which is LEFT plus the relative-direction bit. The masked
        // getter therefore returns START | CENTER_VERTICAL and not LEFT.
        linear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, linear.getGravity() & (Gravity.START | Gravity.CENTER_VERTICAL));
        // Left padding 3 is read back as start padding 3, which holds in a left-to-right layout.
        linear.setPadding(3, 0, 7, 0);
        assertEquals(3, linear.getPaddingStart());
        RtlRelativeLayout relative = new RtlRelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(10, 10);
        lp.addRule(RelativeLayout.RIGHT_OF, 42);
        lp.leftMargin = 5;
        relative.setLayoutParams(lp);
        RelativeLayout.LayoutParams out = (RelativeLayout.LayoutParams) relative.getLayoutParams();
        // right of / left margin became end of / start margin: mirrored in a right-to-left layout
        assertEquals(42, out.getRules(View.LAYOUT_DIRECTION_RTL)[RelativeLayout.LEFT_OF]);
        assertEquals(0, out.getRules(View.LAYOUT_DIRECTION_RTL)[RelativeLayout.RIGHT_OF]);
        assertEquals(5, out.getMarginStart());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rtlLayoutPlacesItsChildrenFromTheRightUnderAnRtlLocale() {
        // Under the ar locale the layout runs right to left. The first child, 50 wide, sits at 200
        // - 50 = 150, and the second, 30 wide, sits at 150 - 30 = 120.
        RtlLinearLayout linear = new RtlLinearLayout(context);
        View first = new View(context);
        View second = new View(context);
        linear.addView(first, new LinearLayout.LayoutParams(50, 10));
        linear.addView(second, new LinearLayout.LayoutParams(30, 10));
        linear.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        linear.layout(0, 0, 200, 10);
        assertEquals(150, first.getLeft());
        assertEquals(120, second.getLeft());
    }

    /**
     * Returns a parser already placed on the first start tag, so the code under test begins at the
     * root element it must read.
     */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        p.nextTag();
        return p;
    }

    @Test
    public void videoAdParserStopsAtItsHiddenRootName() throws Exception {
        XmlPullParser p = parser("<Ad><Linear/></Ad>");
        // Only the exception type is checked. The list, 640 and 1.5 just need to be valid
        // arguments for the call.
        assertThrows(XmlPullParserException.class, () -> com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv.VastAdParser.parse(context, p, new ArrayList<>(), 640, 1.5));
    }

    @Test
    public void entrySetParserSkipsWhatItDoesNotKnowAndEndsOnTheParent() throws Exception {
        XmlPullParser p = parser("<set><entry type=\"t\"><key>k</key><value>v</value></entry><other><x/></other></set>");
        // the entry tag name is hidden (""), so no entry is read
        assertTrue(XmlSetParser.parseEntries(p).isEmpty());
        // After parsing, the parser rests on the end tag of set, so a caller can go on reading
        // after the set. The unknown other element and its nested x were skipped whole.
        assertEquals(XmlPullParser.END_TAG, p.getEventType());
        assertEquals("set", p.getName());
    }

    @Test
    public void aCutOffEntrySetEndsInAnError() throws Exception {
        // The input stops inside key, so the end of the document comes before any end tag.
        XmlPullParser p = parser("<set><entry type=\"a\"><key>k");
        // parsed on its own thread, so that a parse that never ends fails the test instead of hanging it
        Future<?> parse = Executors.newSingleThreadExecutor().submit(() -> XmlSetParser.parseEntries(p));
        // get waits up to ten seconds. An exception from the parse arrives wrapped in
        // ExecutionException, and its cause must be the parser exception.
        ExecutionException e = assertThrows(ExecutionException.class, () -> parse.get(10, TimeUnit.SECONDS));
        assertTrue(e.getCause() instanceof XmlPullParserException);
    }

    @Test
    public void reportJsonCarriesParamsFiltersKeysAndPlacement() throws Exception {
        // The ad has two listed key-value pairs, one extra pair, and a placement given inline as
        // JSON. So the first buildAdInfoJson call needs no stored placement.
        AdInfo info = ad("{\"ad_id\":\"a1\",\"key_values\":[{\"key\":\"k1\",\"value\":\"v1\"},{\"key\":\"k2\",\"value\":\"v2\"}],"
                + "\"extra_key_value\":{\"key\":\"x\",\"value\":\"xv\"},\"placement\":{\"json\":{\"slot\":7}}}");
        // The map holds both the listed pairs and the extra pair, so k2 and x are found by the
        // same lookup.
        Map<String, String> params = AdJsonUtils.buildParamMap(info);
        assertEquals("v2", params.get("k2"));
        assertEquals("xv", params.get("x"));
        assertEquals("v1", AdJsonUtils.findValueByKey(info, "k1"));
        // The list in the second object names the keys to keep, so a stays and b is dropped.
        JSONObject filtered = AdJsonUtils.filterJsonKeys(new JSONObject("{\"a\":1,\"b\":2}"), new JSONObject("{\"\":[\"a\"]}"));
        assertTrue(filtered.has("a"));
        assertFalse(filtered.has("b"));
        List<String> calls = new ArrayList<>();
        // Records the order of the callback calls, so the test can check start then success, or
        // start then an error code.
        JsonCallback cb = new JsonCallback() {
            public void onStart(String p) { calls.add("start"); }
            public void onSuccess(String c) { calls.add("ok"); }
            public void onError(int code, String m, String c) { calls.add("error" + code); }
        };
        // With the inline placement, the result carries slot 7 from it, and the callback sees
        // start and then success.
        JSONObject json = AdJsonUtils.buildAdInfoJson(1f, 2f, true, info, "s", cb);
        assertEquals(7, json.getJSONObject("").getInt("slot"));
        assertEquals(List.of("start", "ok"), calls);
        calls.clear();
        // placement to look up, and nothing cached for it: error 3
        AdJsonUtils.buildAdInfoJson(1f, 2f, false, ad("{\"placement\":{\"key\":\"k\",\"value\":\"v\"}}"), "s", cb);
        assertEquals(List.of("start", "error3"), calls);
        // Stores the placement under openadsdk_placement with the key /k=v, built from the
        // placement's key k and value v. The next build finds it there and returns slot 9 with
        // start and success.
        context.getSharedPreferences("openadsdk_placement", 0).edit().putString("/k=v", "{\"slot\":9}").commit();
        calls.clear();
        json = AdJsonUtils.buildAdInfoJson(1f, 2f, false, ad("{\"placement\":{\"key\":\"k\",\"value\":\"v\"}}"), "s", cb);
        assertEquals(9, json.getJSONObject("").getInt("slot"));
        assertEquals(List.of("start", "ok"), calls);
    }

    @Test
    public void startRegistersTheActivityTracker() throws Exception {
        ActivityTracker tracker = ActivityTracker.getInstance((Application) context);
        // activityNames is private, so it is read by reflection to count the names before and
        // after the activity's lifecycle steps.
        Field names = ActivityTracker.class.getDeclaredField("activityNames");
        names.setAccessible(true);
        // the tracker is one per process: activities of earlier tests may still stand in it
        int before = ((List<?>) names.get(tracker)).size();
        // setup drives the activity to resumed, and the tracker gains one name. pause removes it,
        // so the count goes from before to before + 1 and back to before.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(before + 1, ((List<?>) names.get(tracker)).size());
        controller.pause();
        assertEquals(before, ((List<?>) names.get(tracker)).size());
        // Only checks that collectReport returns text that parses as a JSON object.
        assertNotNull(new JSONObject(tracker.collectReport("t", System.currentTimeMillis(), 0)));
    }

    @Test
    public void videoSessionStatsReachTheStatsServer() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = new StandInServer()) {
            context.getSharedPreferences(StartApplication.SETTINGS, 0).edit().putString("server_url", server.url()).commit();
            QWA ad = new QWA(new AdData(new JSONObject("{\"ad_id\":\"v1\",\"video\":{\"duration\":12.5,\"size\":100}}")));
            com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key = new com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey();
            // The first stats call and the first GNk call each produce one request, and both
            // bodies carry the ad id v1.
            com.bytedance.sdk.openadsdk.mc.kU.Kjv.VideoLoadStats.Kjv(ad, key, new VideoLoadRequest(ad.Pz(), context.getCacheDir().getPath(), true));
            VideoLoadSession.StepResult end = new VideoLoadSession.StepResult();
            end.duration = 30;
            end.config = new com.bykv.vk.openvk.base.media.model.download.DownloadInfo(5, 2, "p");
            com.bytedance.sdk.openadsdk.mc.kU.Kjv.VideoLoadStats.GNk(key, end);
            // a second end finds no session any more
            com.bytedance.sdk.openadsdk.mc.kU.Kjv.VideoLoadStats.GNk(key, end);
            List<StandInServer.Request> got = await(server, 2);
            assertTrue(got.get(0).bodyText(), got.get(0).bodyText().contains("v1"));
            assertTrue(got.get(1).bodyText(), got.get(1).bodyText().contains("v1"));
            // Waits another 300 ms, so that any late third request from the second GNk call would
            // be counted. The count staying at 2 shows that call sent nothing.
            Thread.sleep(300);
            assertEquals(2, server.requests().size());
        }
    }

    /**
     * Polls every 50 ms up to 100 times, about five seconds, and stops early once n requests have
     * arrived. It fails unless exactly n are there at that moment, so extra requests fail the test
     * too.
     */
    static List<StandInServer.Request> await(StandInServer server, int n) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < n; i++) {
            Thread.sleep(50);
        }
        assertEquals(n, server.requests().size());
        return server.requests();
    }

    @Test
    public void longPrefsKeepAValue() {
        LongPrefs prefs = new LongPrefs(context);
        prefs.setLongValue(42L);
        // A second LongPrefs on the same context reads 42, so the value lives in preferences and
        // not only in the instance.
        assertEquals(42L, new LongPrefs(context).getLongValue());
    }

    @Test
    public void cacheEventRecordAndPayloadsWriteTheirJson() {
        // other carries g and is passed into the outer record's Kjv call, which returns the JSON
        // checked below.
        com.bytedance.sdk.openadsdk.core.RDh.fWG.Kjv other = new com.bytedance.sdk.openadsdk.core.RDh.fWG.Kjv().GNk("g");
        JSONObject json = new com.bytedance.sdk.openadsdk.core.RDh.fWG.Kjv().GNk("own").Kjv(other);
        // all its names are hidden (""): the last value written, the nested record, is what stays
        assertEquals("g", json.optJSONObject("").optString(""));
        com.bytedance.sdk.openadsdk.mc.kU.Yhp.CacheStepPayload payload = new com.bytedance.sdk.openadsdk.mc.kU.Yhp.CacheStepPayload();
        // The 3 set here is what write puts into the given object, and it is read back as 3.
        payload.Yhp(3);
        JSONObject out = new JSONObject();
        payload.write(out);
        assertEquals(3, out.optInt(""));
        com.bytedance.sdk.openadsdk.data.model.AdRecord record = new com.bytedance.sdk.openadsdk.data.model.AdRecord();
        // A new record reports an expiry of -1 before anything is set.
        assertEquals(-1, record.getExpiry());
    }
}
