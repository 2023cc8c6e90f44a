/*
 * Routes three bridge names to three different Jdh methods, picking the method by comparing the
 * stored action against each name in turn.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * 事件分发的JsHandler, 将一些注册的事件传递给Jdh来进行处理
 */
public class DispatchHandler extends com.bytedance.sdk.component.Kjv.SyncJsHandler<JSONObject, JSONObject> {

    /**
     * Held strongly, so handle calls it without a null check.
     */
    private final Jdh adManager;
    private final String action;

    /**
     * Takes the manager first, then the action.
     */
    public DispatchHandler(Jdh adManager, String action) {
        this.adManager = adManager;
        this.action = action;
    }

    public static void register(JsBridge router, Jdh adManager) {
        String a0 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a0, new DispatchHandler(adManager, a0));

        String a1 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a1, new DispatchHandler(adManager, a1));

        String a2 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a2, new DispatchHandler(adManager, a2));
    }

    @Override
    public JSONObject handle(JSONObject data, com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        // Only this first branch produces a reply value, the result of fWG; the other two branches
        // and an action matching none of them return null.
        if (UnityPlayerActivity.adjustValue("").equals(action)) {
            return adManager.fWG(data);
        } else if (UnityPlayerActivity.adjustValue("").equals(action)) {
            adManager.VN(data);

        } else if (UnityPlayerActivity.adjustValue("")
                .equals(action)) {
            // This branch passes the action string along with the data.
            adManager.Kjv(data, action);
        }
        return null;

    }
}
