/*
 * Maps text keys to texts in a HashMap: a second setText for a key replaces the first, and an
 * unknown key gives null.
 */
package com.bytedance.adsdk.animation;

import java.util.HashMap;
import java.util.Map;

/** The texts that the host puts into an animation's text layers, by text key. */
public class TextResolver {
    private final Map<String, String> texts = new HashMap<>();

    public void setText(String key, String text) {
        texts.put(key, text);
    }

    public String getText(String key) {
        return texts.get(key);
    }
}
