// Stand-in for the instrumentation hook that wraps the ad SDK's network and JSON calls; each method passes through
// to the Java/Android call it wraps.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public class MintegralNetworkBridge {
    public static JSONObject jsonObjectInit(String s) throws JSONException {
        return new JSONObject(s);
    }
}
