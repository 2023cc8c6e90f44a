/*
 * Immutable record of one touch point of a click: its x and y coordinates and its time.
 */
package com.bytedance.sdk.openadsdk.core.interaction.click;

/** Where and when a touch of a click went down or up. */
public class ClickPoint {
    public final float x;
    public final float y;
    public final long time;

    public ClickPoint(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
