/*
 * Immutable record of an ad icon as read from the document, built in one constructor call and read
 * through public final fields or getResource.
 */
package com.bytedance.sdk.openadsdk.core.hLn;

import com.bytedance.sdk.openadsdk.core.hLn.GNk.VastResource;
import com.bytedance.sdk.openadsdk.core.hLn.Yhp.VastTracker;
import java.util.List;

/** The icon of a video ad: size, offset/duration, resource and its kind, click trackers and click-through. */
public class VastIcon {
    public final int width;
    public final int height;
    /**
     * Offset and duration are stored exactly as given; the constructor does no unit conversion or
     * range check.
     */
    public final int offset;
    public final int duration;
    private final String resource;
    public final VastResource.Type type;
    public final VastResource.CreativeType kind;
    public final List<VastTracker> clickTrackers;
    public final List<VastTracker> viewTrackers;
    public final String clickThrough;

    public VastIcon(int width, int height, int offset, int duration, String resource,
                 VastResource.Type type, VastResource.CreativeType kind,
                 List<VastTracker> clickTrackers, List<VastTracker> viewTrackers, String clickThrough) {
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.duration = duration;
        this.resource = resource;
        this.type = type;
        this.kind = kind;
        // The tracker lists are kept as the caller passed them, not copied, so later changes to
        // those lists show through here.
        this.clickTrackers = clickTrackers;
        this.viewTrackers = viewTrackers;
        this.clickThrough = clickThrough;
    }

    /** The icon's resource (image URL, script or HTML). */
    public String getResource() {
        return resource;
    }
}
