/*
 * The template object of a template ad, read through the asset getters, with a detached copy on
 * request.
 */
package com.bytedance.sdk.openadsdk.core.model.template;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import org.json.JSONObject;

/** The template asset of a template ad. */
public class TemplateAssetInfo extends AdInfo.AdAssetInfo {
    public TemplateAssetInfo(JSONObject json) {
        super(json);
    }

    public JSONObject toJson() {
        // Reparsing the string form makes a deep copy; on failure an empty object is returned.
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
