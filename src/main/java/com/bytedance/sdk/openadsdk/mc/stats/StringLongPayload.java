/*
 * An immutable pair of a string and a long, fixed when the object is built and written into a JSON
 * object that the caller supplies as two entries.
 */
package com.bytedance.sdk.openadsdk.mc.stats;

import com.bytedance.sdk.component.utils.Logger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class StringLongPayload implements PayloadWriter {

    private final String key;
    private final long value;

    public StringLongPayload(String key, long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // A null key string is passed to put unchanged, and org.json removes an entry whose
            // value is null instead of storing it.
            json.put(UnityPlayerActivity.adjustValue(""), key);
            json.put(UnityPlayerActivity.adjustValue(""), value);
        } catch (Throwable e) {
            Logger.log(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
    }
}
