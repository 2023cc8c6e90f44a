/*
 * Base for layers drawn by their own views: keeps the render context and the layer's text layout,
 * null when no LayerInfo is given, and turns an alpha of 0 to 255 into a 0 to 1 factor for
 * subclasses; draw does nothing here.
 */
package com.bytedance.adsdk.textwidget;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bytedance.adsdk.animation.RenderContext;
import com.bytedance.adsdk.animation.TextLayoutInfo;

/** A layer drawn by views of its own; without content it draws nothing. */
public class DynamicWidget {
    protected final RenderContext renderContext;
    protected final TextLayoutInfo textLayoutInfo;
    /**
     * Starts fully opaque until applyAlpha is called.
     */
    private float alpha = 1f;

    public DynamicWidget(RenderContext renderContext, LayerInfo layerInfo) {
        this.renderContext = renderContext;
        this.textLayoutInfo = layerInfo == null ? null : layerInfo.getTextLayoutInfo();
    }

    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
    }

    /** Takes the alpha (0-255) that the layer is drawn with. */
    protected void applyAlpha(int parentAlpha) {
        // Clamped first, so 128 gives about 0.502, 300 gives 1 and -5 gives 0.
        alpha = Math.max(0, Math.min(255, parentAlpha)) / 255f;
    }

    protected float getAlpha() {
        return alpha;
    }
}
