/*
 * Lets the script trigger Jdh.Ff through one bridge name; the payload is ignored and the reply is
 * always null.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class ReleaseHandler extends com.bytedance.sdk.component.Kjv.SyncJsHandler<JSONObject, JSONObject> {

    /**
     * Strong reference, so handle calls Ff without checking for a cleared manager.
     */
    private final Jdh adManager;

    public ReleaseHandler(Jdh adManager) {
        this.adManager = adManager;
    }

    public static void register(JsBridge router, Jdh adManager) {
        router.Kjv(UnityPlayerActivity.adjustValue(""), new ReleaseHandler(adManager));
    }

    @Nullable
    @Override
    public JSONObject handle(@NonNull JSONObject data, @NonNull com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        // Runs before handle returns; an exception from Ff propagates to the bridge.
        adManager.Ff();
        return null;
    }
}
