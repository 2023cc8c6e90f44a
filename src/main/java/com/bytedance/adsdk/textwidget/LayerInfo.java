/*
 * Holds a layer's text layout as given, possibly null; DynamicWidget reads it once when built.
 */
package com.bytedance.adsdk.textwidget;

import com.bytedance.adsdk.animation.TextLayoutInfo;

/** One layer of an animation; a text layer carries its text layout. */
public class LayerInfo {
    private final TextLayoutInfo textLayoutInfo;

    public LayerInfo(TextLayoutInfo textLayoutInfo) {
        this.textLayoutInfo = textLayoutInfo;
    }

    public TextLayoutInfo getTextLayoutInfo() {
        return textLayoutInfo;
    }
}
