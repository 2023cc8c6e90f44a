/*
 * Wraps the list it is given without copying it, so later changes to that list show through
 * getEvents.
 */
package com.mbridge.msdk.tracker;

import java.util.List;

/** The events sent in one upload. */
class EventBatch {
    private final List<TrackEventRecord> events;

    EventBatch(List<TrackEventRecord> events) {
        this.events = events;
    }

    List<TrackEventRecord> getEvents() {
        return events;
    }
}
