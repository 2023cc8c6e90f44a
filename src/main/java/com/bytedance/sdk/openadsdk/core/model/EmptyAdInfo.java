/*
 * An AdInfo over an empty JSON object, so every getter returns its default.
 */
package com.bytedance.sdk.openadsdk.core.model;

/** An ad with no data, for reports that have no ad. */
public class EmptyAdInfo extends AdInfo {
    public EmptyAdInfo() {
        super(null);
    }
}
