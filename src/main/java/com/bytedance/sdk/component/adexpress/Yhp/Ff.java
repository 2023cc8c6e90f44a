/*
 * Immutable set of template render parameters, read through short getters. mc gives the tag name,
 * fWG the measure mode, rCy the extra text, Zat the replacement text and Kjv the flag.
 */
package com.bytedance.sdk.component.adexpress.Yhp;

/** Render parameters of a template: tag name, measure mode, two fallback texts and a flag. */
public class Ff {
    private final String tagName;
    private final int measureMode;
    private final String extraText;
    private final String replacementText;
    private final boolean flag;

    public Ff(String tagName, int measureMode, String extraText, String replacementText, boolean flag) {
        this.tagName = tagName;
        this.measureMode = measureMode;
        this.extraText = extraText;
        this.replacementText = replacementText;
        this.flag = flag;
    }

    public String mc() {
        return tagName;
    }

    public int fWG() {
        return measureMode;
    }

    public String rCy() {
        return extraText;
    }

    public String Zat() {
        return replacementText;
    }

    public boolean Kjv() {
        return flag;
    }
}
