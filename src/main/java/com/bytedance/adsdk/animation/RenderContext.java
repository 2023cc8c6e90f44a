/*
 * Creates one TextResolver with each context and never replaces it, so every layer reads the same
 * texts.
 */
package com.bytedance.adsdk.animation;

/** What the layers of one animation share while they render. */
public class RenderContext {
    private final TextResolver textResolver = new TextResolver();

    public TextResolver getTextResolver() {
        return textResolver;
    }
}
