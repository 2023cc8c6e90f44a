package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import com.bytedance.sdk.component.Kjv.bea;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class EventHandler extends com.bytedance.sdk.component.Kjv.kU<JSONObject, JSONObject> {

    private final Jdh adManager;

    public EventHandler(Jdh adManager) {
        this.adManager = adManager;
    }

    public static void register(bea router, Jdh adManager) {
        router.Kjv(UnityPlayerActivity.adjustValue(""), new EventHandler(adManager));
    }

    @Override
    public JSONObject Kjv(JSONObject data, com.bytedance.sdk.component.Kjv.enB callback) throws Exception {
        adManager.enB(data);
        return null;
    }
}
