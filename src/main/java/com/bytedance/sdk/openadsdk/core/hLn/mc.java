package com.bytedance.sdk.openadsdk.core.hLn;

import com.bytedance.sdk.openadsdk.core.hLn.Yhp.GNk;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The trackers of a video ad, by event: progress points (share or offset of the video) and lists per event. */
public class mc {
    public final Map<String, Float> progress = new LinkedHashMap<>();
    public final Map<String, Long> offsets = new LinkedHashMap<>();
    public final List<GNk> impressions = new ArrayList<>();
    public final List<GNk> errors = new ArrayList<>();
    public final List<GNk> starts = new ArrayList<>();
    public final List<GNk> completes = new ArrayList<>();
    public final List<GNk> mutes = new ArrayList<>();
    public final List<GNk> unmutes = new ArrayList<>();
    public final List<GNk> pauses = new ArrayList<>();
    public final List<GNk> resumes = new ArrayList<>();
    public final List<GNk> skips = new ArrayList<>();
    public final List<GNk> clicks = new ArrayList<>();

    /** Tracker called when the share of the video is played. */
    public void Kjv(String url, float share) {
        progress.put(url, share);
    }

    /** Tracker called at the offset (ms) of the video. */
    public void Kjv(String url, long offset) {
        offsets.put(url, offset);
    }

    public void Kjv(List<GNk> list) {
        impressions.addAll(list);
    }

    public void RDh(List<GNk> list) {
        errors.addAll(list);
    }

    public void Yhp(List<GNk> list) {
        starts.addAll(list);
    }

    public void GNk(List<GNk> list) {
        completes.addAll(list);
    }

    public void mc(List<GNk> list) {
        mutes.addAll(list);
    }

    public void kU(List<GNk> list) {
        unmutes.addAll(list);
    }

    public void enB(List<GNk> list) {
        pauses.addAll(list);
    }

    public void hLn(List<GNk> list) {
        resumes.addAll(list);
    }

    public void SI(List<GNk> list) {
        skips.addAll(list);
    }

    public void fWG(List<GNk> list) {
        clicks.addAll(list);
    }
}
