/*
 * An immutable holder for a text layer's key, box and segments. The segment list is kept as
 * passed, and the segments themselves have mutable public fields.
 */
package com.bytedance.adsdk.animation;

import java.util.List;

/** A text layer's box (in dp), its text key and its styled segments. */
public class TextLayoutInfo {
    /**
     * The key under which TextResolver holds the host's text for this layer.
     */
    private final String textKey;
    private final float width;
    private final float height;
    private final List<TextSegment> segments;

    public TextLayoutInfo(String textKey, float width, float height, List<TextSegment> segments) {
        this.textKey = textKey;
        this.width = width;
        this.height = height;
        this.segments = segments;
    }

    public List<TextSegment> getSegments() {
        return segments;
    }

    public String getTextKey() {
        return textKey;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** A range of the text (start, length; negative counts from the end) with its style. */
    public static class TextSegment {
        /**
         * Alignment and colors are kept as strings, with no parsing here.
         */
        public String align;
        public String textColor;
        public String backgroundColor;
        public int start;
        public int length;
        public float textSize;
        public float baselineOffset;
    }
}
