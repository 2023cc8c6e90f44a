/*
 * Holds what was read from one video-ad document: text fields, media URL, size, duration, an
 * optional icon and companion card, a tracker set and a set of resource entries. The parser fills
 * it through the setters and the add methods. The tracking object and the entry set exist from
 * construction, so they are filled in place and are never null.
 */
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
    /**
     * A HashSet, so entries that are equal in all five fields (see ResourceEntry.equals) are kept
     * once.
     */
    public final Set<ResourceEntry> entries = new HashSet<>();

    public VastTracking getTracking() {
        return tracking;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setIcon(VastIcon icon) {
        this.icon = icon;
    }

    public VastIcon getIcon() {
        return icon;
    }

    public void setCompanionCard(VastCompanionCard card) {
        this.card = card;
    }

    public VastCompanionCard getCompanionCard() {
        return card;
    }

    public void addEntries(Set<ResourceEntry> entries) {
        // Merges into the existing set rather than replacing it; a null argument throws
        // NullPointerException.
        this.entries.addAll(entries);
    }
}
