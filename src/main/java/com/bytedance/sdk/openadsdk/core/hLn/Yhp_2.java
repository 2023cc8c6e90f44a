package com.bytedance.sdk.openadsdk.core.hLn;

import com.bytedance.sdk.openadsdk.core.hLn.Yhp.GNk;
import java.util.List;

/** The icon of a video ad: size, offset/duration, resource and its kind, click trackers and click-through. */
public class Yhp_2 {
    public final int width;
    public final int height;
    public final int offset;
    public final int duration;
    private final String resource;
    public final com.bytedance.sdk.openadsdk.core.hLn.GNk.Kjv.Yhp type;
    public final com.bytedance.sdk.openadsdk.core.hLn.GNk.Kjv.Kjv_2 kind;
    public final List<GNk> clickTrackers;
    public final List<GNk> viewTrackers;
    public final String clickThrough;

    public Yhp_2(int width, int height, int offset, int duration, String resource,
                 com.bytedance.sdk.openadsdk.core.hLn.GNk.Kjv.Yhp type, com.bytedance.sdk.openadsdk.core.hLn.GNk.Kjv.Kjv_2 kind,
                 List<GNk> clickTrackers, List<GNk> viewTrackers, String clickThrough) {
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.duration = duration;
        this.resource = resource;
        this.type = type;
        this.kind = kind;
        this.clickTrackers = clickTrackers;
        this.viewTrackers = viewTrackers;
        this.clickThrough = clickThrough;
    }

    /** The icon's resource (image URL, script or HTML). */
    public String enB() {
        return resource;
    }
}
