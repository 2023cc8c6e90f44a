// Stand-in for the outside instrumentation hook class (com.safedk) that wraps network and JSON calls of the ad SDK;
// each method passes straight through to the Android/Java call it wraps.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public class PangleNetworkBridge {
    public static JSONObject jsonObjectInit(String json) throws JSONException {
        return new JSONObject(json);
    }
}
