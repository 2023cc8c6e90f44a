/*
 * Static helpers that rewrite absolute left/right settings into their start/end forms, which
 * Android resolves by layout direction. Gravity is returned as a new value, while layout params
 * are changed in place and the same object is returned.
 */
package com.bytedance.sdk.openadsdk.core.rtl;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** Turns left/right in gravities and layout params into start/end, so that views mirror in right-to-left locales. */
public class RtlUtils {
    public static int adjustGravity(int gravity) {
        // Gravity that already carries the relative bit (START or END) is returned unchanged.
        if ((gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) != 0) {
            return gravity;
        }
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            // Clears the horizontal bits and sets START, so LEFT|CENTER_VERTICAL becomes
            // START|CENTER_VERTICAL; centred or fill gravity falls through unchanged.
            return (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.START;
        }
        if (horizontal == Gravity.RIGHT) {
            return (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.END;
        }
        return gravity;
    }

    public static ViewGroup.LayoutParams adjustLayoutParams(View view, ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            // Copies only when no start or end margin has been set, so explicit relative margins
            // win over left/right.
            if (!mp.isMarginRelative()) {
                mp.setMarginStart(mp.leftMargin);
                mp.setMarginEnd(mp.rightMargin);
            }
        }
        // RelativeLayout params have also passed the margin step above, since they extend
        // MarginLayoutParams.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) params;
            int[] rules = rp.getRules();
            move(rp, rules, RelativeLayout.LEFT_OF, RelativeLayout.START_OF);
            move(rp, rules, RelativeLayout.RIGHT_OF, RelativeLayout.END_OF);
            move(rp, rules, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_START);
            move(rp, rules, RelativeLayout.ALIGN_RIGHT, RelativeLayout.ALIGN_END);
            move(rp, rules, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_START);
            move(rp, rules, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_END);
        }
        return params;
    }

    private static void move(RelativeLayout.LayoutParams rp, int[] rules, int from, int to) {
        // A rule value of 0 means the rule is unset. An existing relative rule is kept over the
        // absolute one, and the absolute rule is removed in both cases; for example, RIGHT_OF an
        // anchor id becomes END_OF that id.
        if (rules[from] != 0) {
            if (rules[to] == 0) {
                rp.addRule(to, rules[from]);
            }
            rp.removeRule(from);
        }
    }
}
