/*
 * Immutable pair of a template id and its URL, built by TemplateFactory; only the URL has a
 * getter.
 */
package com.bytedance.sdk.component.adexpress.template.model;

/** A downloaded ad template: its id and where it was loaded from. */
public class TemplateInfo {
    private final String id;
    private final String url;

    public TemplateInfo(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
