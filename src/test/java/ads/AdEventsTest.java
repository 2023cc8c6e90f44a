/*
 * Drives AdEvents on real AdSessionImpl objects whose publisher callback appends each event's data
 * to a list, then checks what reached that list. One test sends a full run of events, one breaks
 * the session-state rules, and one passes bad arguments. The last two also assert that a refused
 * call sends nothing.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import session.AdSessionImpl;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {
    /**
     * JUnit builds a new test object for each test, so every test starts with an empty list.
     */
    private final List<JSONObject> events = new ArrayList<>();

    private AdSessionImpl session(boolean nativeOwner) {
        // The callback ignores the event name and keeps only the data, in sending order.
        return new AdSessionImpl(RuntimeEnvironment.getApplication(), nativeOwner, (name, data) -> events.add(data));
    }

    // Event names and data keys are hidden (""), so each event arrives as "" with its last value under "".
    @Test
    public void eventsOfAStartedSessionReachThePublisher() throws Exception {
        AdSessionImpl session = session(true);
        AdEvents adEvents = AdEvents.createFor(session);
        session.start();
        adEvents.sendLoaded();
        adEvents.sendImpression();
        adEvents.sendStart(30f, 0.5f);
        adEvents.sendFirstQuartile();
        adEvents.sendVolumeChange(0.25f);
        adEvents.sendPlayerStateChange(PlayerState.FULLSCREEN);
        adEvents.trackInteraction(AdInteractionType.CLICK);
        adEvents.sendComplete();
        // There is one entry per call, by index: 0 loaded, 1 impression, 2 start, 3 first
        // quartile, 4 volume, 5 player state, 6 interaction, 7 complete.
        assertEquals(8, events.size());
        assertNull(events.get(0));
        assertEquals(1, events.get(2).length());
        assertEquals(PlayerState.FULLSCREEN, events.get(5).get(""));
        assertEquals(AdInteractionType.CLICK, events.get(6).get(""));
        assertEquals(true, VastProperties.create(true, AdPosition.PREROLL).toJson().has(""));
    }

    @Test
    public void sessionStateRules() {
        AdSessionImpl session = session(true);
        AdEvents adEvents = AdEvents.createFor(session);
        expectState(adEvents::sendImpression);
        // A second createFor on the same session is refused, even before the session starts.
        expectState(() -> AdEvents.createFor(session));
        session.start();
        // A fresh session that the app does not own is refused at creation, although it is still
        // unstarted.
        expectState(() -> AdEvents.createFor(session(false)));
        session.finish();
        // After finish, events are refused even though the session had been started.
        expectState(adEvents::sendSkipped);
        assertEquals(0, events.size());
    }

    @Test
    public void argumentRules() {
        AdSessionImpl session = session(true);
        AdEvents adEvents = AdEvents.createFor(session);
        session.start();
        // The session is started, so each failure here comes from an argument: a zero duration,
        // volumes of 1.5 and -0.1 (where 0.25 and 0.5 pass), a null interaction, and a null
        // position.
        for (Runnable call : new Runnable[]{() -> adEvents.sendStart(0f, 0.5f), () -> adEvents.sendStart(1f, 1.5f),
                () -> adEvents.sendVolumeChange(-0.1f), () -> adEvents.trackInteraction(null),
                () -> VastProperties.create(false, null)}) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
                // rejected before anything is sent
            }
        }
        assertEquals(0, events.size());
    }

    /**
     * Only IllegalStateException counts. A call that returns normally fails the test, and any
     * other exception propagates.
     */
    private static void expectState(Runnable call) {
        try {
            call.run();
            fail();
        } catch (IllegalStateException expected) {
            // wrong session state
        }
    }
}
