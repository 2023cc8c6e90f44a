/*
 * Adds template access to AdInfo: a template ad carries a "template" object and an array of child
 * ads, each read as its own AdInfo.
 */
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.model.template.TemplateAssetInfo;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** An ad that the user interacts with; a template ad carries its template and the child ads it shows. */
public class AdInteractionData extends AdInfo {
    public AdInteractionData(AdData data) {
        super(data);
    }

    public boolean isTemplate() {
        // Only a JSON object under "template" counts; any other value reads as no template.
        return json.optJSONObject("template") != null;
    }

    public TemplateAssetInfo getTemplateData() {
        JSONObject template = json.optJSONObject("template");
        return template != null ? new TemplateAssetInfo(template) : null;
    }

    public List<AdInfo> getChildren() {
        List<AdInfo> children = new ArrayList<>();
        JSONArray array = json.optJSONArray("children");
        for (int i = 0; array != null && i < array.length(); i++) {
            // A non-object element yields an AdInfo over an empty object, not a null entry. The
            // list is new on each call and is empty when there is no array.
            children.add(new AdInfo(new AdData(array.optJSONObject(i))));
        }
        return children;
    }
}
