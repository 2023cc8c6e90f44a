/*
 * Immutable holder of a template page's index, set once in the constructor.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

/** Settings of a template page: its index. */
public class TemplateSettings {
    private final int pageIndex;

    public TemplateSettings(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
