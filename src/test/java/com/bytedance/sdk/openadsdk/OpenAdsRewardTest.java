/*
 * Follows an ad into the reward video screen. The launch intent and a process-wide holder hand the
 * ad over, and a static model cache keyed by hash code recovers it when the screen is recreated.
 * The touch handler routes taps by template or passes them to a listener. The preload manager
 * keeps a small set of landing-page web views for the end card, and the end card renderer picks a
 * default or a timed card. Timing is driven by idling the Robolectric main looper instead of
 * sleeping.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import com.bytedance.sdk.component.webview.AdWebView;
import com.bytedance.sdk.openadsdk.component.reward.endcard.EndCardRenderer;
import com.bytedance.sdk.openadsdk.component.reward.rewardstate.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.rewardstate.RewardIntents;
import com.bytedance.sdk.openadsdk.component.reward.rewardstate.RewardTouchHandler;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardContainerLayout;
import com.bytedance.sdk.openadsdk.core.GlobalAdHolder;
import com.bytedance.sdk.openadsdk.core.model.AdData;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdInteractionData;
import com.bytedance.sdk.openadsdk.endcard.AdCardLayout;
import com.bytedance.sdk.openadsdk.preload.PreloadManager;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsRewardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an AdInteractionData model from literal JSON wherever a test needs an AdInfo. A
     * malformed literal throws JSONException.
     */
    static AdInfo ad(String json) throws Exception {
        return new AdInteractionData(new AdData(new JSONObject(json)));
    }

    @Test
    public void adIsCarriedIntoTheRewardScreenInOneProcess() throws Exception {
        AdData data = new AdData(new JSONObject("{\"ad_id\":\"r1\"}"));
        Intent intent = new Intent();
        // With the single-process flag true, the same AdData instance is kept in GlobalAdHolder.
        // obtainModel takes it out, so the holder is empty afterwards.
        RewardIntents.fillLaunchIntent(intent, null, true, data, "tag");
        assertSame(data, GlobalAdHolder.getInstance().getAdData());
        List<Object> bundles = new ArrayList<>();
        // During obtainModel the consumer receives exactly one object, counted in bundles.
        AdInfo info = RewardIntents.obtainModel(intent, null, bundles::add);
        assertEquals("r1", info.getAdId());
        assertEquals(1, bundles.size());
        assertNull(GlobalAdHolder.getInstance().getAdData());
        RewardContext state = new RewardContext(info, "slot");
        RewardIntents.restoreFromIntent(intent, state);
        // the screen flag and the play flag share the hidden extra name (""): the last put, the screen flag, is read
        assertTrue(state.playState.getFlag());
    }

    @Test
    public void aRecreatedScreenKeepsItsAdWhenTheSavedOneIsGone() throws Exception {
        AdInfo saved = ad("{}");
        // Saving puts the model into the static modelCache under its hash code. The test then
        // clears that weak reference to act as if the model had been collected.
        RewardIntents.saveToBundle(new RewardContext(saved, "s"), new Bundle());
        Field cache = RewardIntents.class.getDeclaredField("modelCache");
        cache.setAccessible(true);
        // the saved ad was collected; the saved state's key is hidden ("")
        ((SparseArray<WeakReference<?>>) cache.get(null)).get(saved.hashCode()).clear();
        Bundle state = new Bundle();
        state.putInt("", saved.hashCode());
        Intent intent = new Intent();
        // With the cached reference cleared, obtainModel falls back to the ad in the launch
        // intent, r2. So a recreated screen still gets an ad.
        RewardIntents.fillLaunchIntent(intent, null, true, new AdData(new JSONObject("{\"ad_id\":\"r2\"}")), "tag");
        assertEquals("r2", RewardIntents.obtainModel(intent, state, null).getAdId());
    }

    @Test
    public void tapsAreRoutedByTheTemplateOrHandedOn() throws Exception {
        // Template type 4 with a primary host gives the handler a template view after init. The
        // test sends three taps: on the button before init, on the button after init, and on a
        // view without the button id.
        RewardContext state = new RewardContext(ad("{\"template_type\":4}"), "slot");
        state.primaryHost = context;
        List<String> got = new ArrayList<>();
        RewardTouchHandler.TouchListener listener = new RewardTouchHandler.TouchListener() {
            public void onTouch(View v, float x, float y, float rx, float ry, android.util.SparseArray<com.bytedance.sdk.openadsdk.core.interaction.click.ClickPoint> p, int k, int d, int t) { got.add("touch"); }
            public void onAction(String action, JSONObject extra) { got.add("action"); }
        };
        RewardTouchHandler handler = new RewardTouchHandler(state);
        View button = new View(context);
        button.setId(ViewIds.buttonId);
        handler.dispatchTouch(button, 1, 2, 3, 4, null, 0, 0, 0, listener);
        handler.init();
        assertNotNull(handler.getTemplateView());
        handler.dispatchTouch(button, 1, 2, 3, 4, null, 0, 0, 0, listener);
        handler.dispatchTouch(new View(context), 1, 2, 3, 4, null, 0, 0, 0, listener);
        // Across the three taps the listener gets one touch and then one action. One tap leads to
        // no listener call.
        assertEquals(List.of("touch", "action"), got);
        handler.destroy();
        // no host for any template: taps are handed on
        RewardTouchHandler plain = new RewardTouchHandler(new RewardContext(ad("{}"), "slot"));
        plain.init();
        plain.dispatchTouch(button, 1, 2, 3, 4, null, 0, 0, 0, listener);
        // The plain handler's tap is handed to the listener as a touch, the third entry.
        assertEquals("touch", got.get(2));
    }

    @Test
    public void landingPagesArePreloadedKeptAndHandedToTheEndCard() throws Exception {
        // The three ads differ only in the path of the landing URL: a, b or c.
        String json = "{\"ad_type\":1,\"preload\":true,\"landing_url\":\"http://127.0.0.1:1/%s\",\"endcard_type\":1}";
        AdInfo first = ad(String.format(json, "a"));
        PreloadManager.getInstance().preload(first);
        PreloadManager.getInstance().preload(ad(String.format(json, "b")));
        PreloadManager.getInstance().preload(ad(String.format(json, "c")));
        // at most two views are kept: the oldest went
        assertNull(PreloadManager.getInstance().takeCachedView(first));
        // third is a new model built from the same JSON as the preloaded c ad. The renderer still
        // receives the c view for it.
        AdInfo third = ad(String.format(json, "c"));
        EndCardContainerLayout container = new EndCardContainerLayout(context);
        // the reward-video end card takes the preloaded view, then stops at a hidden colour (Color.parseColor(""))
        assertThrows(RuntimeException.class, () -> new EndCardRenderer(new RewardContext(third, "s")).bindView(container));
        AdWebView view = container.findViewById(ViewIds.webView);
        assertEquals("http://127.0.0.1:1/c", shadowOf(view.getWebView()).getLastLoadedUrl());
        // Taking the view removes it from the manager, so a second take for the same ad returns
        // null.
        assertNull(PreloadManager.getInstance().takeCachedView(third));
    }

    @Test
    public void defaultAndTimedEndCards() throws Exception {
        EndCardContainerLayout container = new EndCardContainerLayout(context);
        RewardContext plain = new RewardContext(ad("{}"), "s");
        // An ad with no end card type gets the default AdCardLayout as the container's first
        // child.
        new EndCardRenderer(plain).bindView(container);
        assertTrue(container.getChildAt(0) instanceof AdCardLayout);
        RewardContext timed = new RewardContext(ad("{\"endcard_type\":2,\"video\":{\"duration\":3}}"), "s");
        EndCardRenderer renderer = new EndCardRenderer(timed);
        // The countdown reports each tick to the renderer, so it must be set before onLayoutReady.
        timed.countdown = new RewardContext.Countdown(renderer::onCountdownTick);
        renderer.onLayoutReady(container);
        // The video lasts 3 s. After 2900 ms of looper time the card is not shown yet. After 200
        // ms more, 3100 ms in total, it is shown with switch reason 70.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(timed.endCardShown.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(timed.endCardShown.get());
        assertEquals(70, renderer.switchReason);
    }
}
