/*
 * TrackManager hands each event first to notice, then to process, on its executor.
 */
package com.mbridge.msdk.tracker;

/** Takes in each reported event. */
interface TrackEventHandler {
    long[] getLastNotice();

    void notice(TrackEvent trackEvent);

    void process(TrackEvent trackEvent);
}
