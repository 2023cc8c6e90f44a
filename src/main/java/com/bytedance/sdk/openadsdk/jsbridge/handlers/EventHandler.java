/*
 * Forwards every payload sent to one bridge name to Jdh.enB and always replies with null, so the
 * script gets no data back.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class EventHandler extends com.bytedance.sdk.component.Kjv.SyncJsHandler<JSONObject, JSONObject> {

    private final Jdh adManager;

    public EventHandler(Jdh adManager) {
        this.adManager = adManager;
    }

    public static void register(JsBridge router, Jdh adManager) {
        router.Kjv(UnityPlayerActivity.adjustValue(""), new EventHandler(adManager));
    }

    /**
     * enB finishes before handle returns, and any exception it throws propagates out to the
     * bridge.
     */
    @Override
    public JSONObject handle(JSONObject data, com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        adManager.enB(data);
        return null;
    }
}
