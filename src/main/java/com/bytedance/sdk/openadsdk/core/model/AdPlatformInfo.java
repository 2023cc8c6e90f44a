/*
 * Read-only view of an ad's platform JSON; absent keys give an empty string or 0.
 */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** The ad's platform: name, id and type, and how its landing page is loaded (offline mode, layout mode). */
public class AdPlatformInfo {
    private final JSONObject json;

    /**
     * Wraps an empty object, so every getter returns its default: an empty name and id, and 0 for
     * the type and both modes.
     */
    public AdPlatformInfo() {
        this(new JSONObject());
    }

    public AdPlatformInfo(JSONObject json) {
        this.json = json;
    }

    public String getPlatformName() {
        return json.optString("name");
    }

    public String getPlatformId() {
        return json.optString("id");
    }

    public int getPlatformType() {
        return json.optInt("type");
    }

    public int getOfflineMode() {
        return json.optInt("offline_mode");
    }

    public int getLayoutMode() {
        return json.optInt("layout_mode");
    }
}
