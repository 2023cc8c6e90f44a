package com.bytedance.sdk.openadsdk.core.hLn;

import com.bytedance.sdk.openadsdk.core.vast.ResourceEntry;
import com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv.VastCompanionCard;
import java.util.HashSet;
import java.util.Set;

/** A video ad read from its XML document. */
public class VastAd {
    private final VastTracking tracking = new VastTracking();
    public String title;
    public String description;
    private String clickThrough;
    private String mediaUrl;
    public int width;
    public int height;
    public double duration;
    private VastIcon icon;
    private VastCompanionCard card;
    public final Set<ResourceEntry> entries = new HashSet<>();

    public VastTracking Kjv() {
        return tracking;
    }

    public void Kjv(String description) {
        this.description = description;
    }

    public void Yhp(String title) {
        this.title = title;
    }

    public void GNk(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void mc(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String fWG() {
        return mediaUrl;
    }

    public void Kjv(int width) {
        this.width = width;
    }

    public void Yhp(int height) {
        this.height = height;
    }

    public void Kjv(double duration) {
        this.duration = duration;
    }

    public void Kjv(VastIcon icon) {
        this.icon = icon;
    }

    public VastIcon Yhp() {
        return icon;
    }

    public void Kjv(VastCompanionCard card) {
        this.card = card;
    }

    public VastCompanionCard GNk() {
        return card;
    }

    public void Kjv(Set<ResourceEntry> entries) {
        this.entries.addAll(entries);
    }
}
