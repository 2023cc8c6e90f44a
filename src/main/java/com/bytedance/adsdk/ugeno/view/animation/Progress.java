/*
 * Holds the names of widget-context progress values: BaseAnimation picks RIPPLE or ANIMATION, and
 * progressProperty gives the shimmer one.
 */
package com.bytedance.adsdk.ugeno.view.animation;

/** Names of the progress values that effect animators drive on a widget context. */
public class Progress {
    public static final String RIPPLE = "rippleProgress";
    public static final String ANIMATION = "animationProgress";

    public static String progressProperty() {
        return "shimmerProgress";
    }
}
