/*
 * Forwards each event name, with or without data, straight to the sink its session supplied, and
 * keeps whatever AdEvents was last registered.
 */
package session;

import ads.AdEvents;

import org.json.JSONObject;

/**
 * Hands the events of a session on to its sink, and knows the session's events object.
 */
public final class EventPublisher {

    /**
     * Where a session's events go.
     */
    public interface Sink {
        void onEvent(String name, JSONObject data);
    }

    private final Sink sink;
    /**
     * Null until registerEvents is called; a later call replaces it.
     */
    private AdEvents adEvents;

    EventPublisher(Sink sink) {
        this.sink = sink;
    }

    public void registerEvents(AdEvents events) {
        this.adEvents = events;
    }

    public AdEvents getAdEvents() {
        return adEvents;
    }

    public void publishEvent(String name) {
        // The sink receives null data for a plain event.
        sink.onEvent(name, null);
    }

    public void publishEventWithData(String name, JSONObject data) {
        sink.onEvent(name, data);
    }
}
