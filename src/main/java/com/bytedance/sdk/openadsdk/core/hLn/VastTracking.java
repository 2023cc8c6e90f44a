/*
 * Collects every tracker URL of one video ad, grouped by the event that fires it. Point trackers
 * live in two insertion-ordered maps keyed by URL: one for a played share and one for a
 * millisecond offset. Event trackers are appended to plain lists by the matching add method. All
 * collections are created with the object and exposed as public final fields, so the player reads
 * them directly.
 */
package com.bytedance.sdk.openadsdk.core.hLn;

import com.bytedance.sdk.openadsdk.core.hLn.Yhp.VastTracker;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The trackers of a video ad, by event: progress points (share or offset of the video) and lists per event. */
public class VastTracking {
    /**
     * Keyed by URL: adding the same URL again replaces its share but keeps its first position. For
     * example, adding u with 0.25 and then with 0.5 leaves one entry, u=0.5.
     */
    public final Map<String, Float> progress = new LinkedHashMap<>();
    public final Map<String, Long> offsets = new LinkedHashMap<>();
    /**
     * The lists keep duplicates and the order in which trackers were added; each add method
     * appends and never clears.
     */
    public final List<VastTracker> impressions = new ArrayList<>();
    public final List<VastTracker> errors = new ArrayList<>();
    public final List<VastTracker> starts = new ArrayList<>();
    public final List<VastTracker> completes = new ArrayList<>();
    public final List<VastTracker> mutes = new ArrayList<>();
    public final List<VastTracker> unmutes = new ArrayList<>();
    public final List<VastTracker> pauses = new ArrayList<>();
    public final List<VastTracker> resumes = new ArrayList<>();
    public final List<VastTracker> skips = new ArrayList<>();
    public final List<VastTracker> clicks = new ArrayList<>();

    /** Tracker called when the share of the video is played. */
    public void addProgressTracker(String url, float share) {
        progress.put(url, share);
    }

    /** Tracker called at the offset (ms) of the video. */
    public void addOffsetTracker(String url, long offset) {
        offsets.put(url, offset);
    }

    public void addImpressionTrackers(List<VastTracker> list) {
        impressions.addAll(list);
    }

    public void addErrorTrackers(List<VastTracker> list) {
        errors.addAll(list);
    }

    public void addStartTrackers(List<VastTracker> list) {
        starts.addAll(list);
    }

    public void addCompleteTrackers(List<VastTracker> list) {
        completes.addAll(list);
    }

    public void addMuteTrackers(List<VastTracker> list) {
        mutes.addAll(list);
    }

    public void addUnmuteTrackers(List<VastTracker> list) {
        unmutes.addAll(list);
    }

    public void addPauseTrackers(List<VastTracker> list) {
        pauses.addAll(list);
    }

    public void addResumeTrackers(List<VastTracker> list) {
        resumes.addAll(list);
    }

    public void addSkipTrackers(List<VastTracker> list) {
        skips.addAll(list);
    }

    public void addClickTrackers(List<VastTracker> list) {
        clicks.addAll(list);
    }
}
