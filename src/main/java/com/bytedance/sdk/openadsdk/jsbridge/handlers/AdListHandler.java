/*
 * Bridges an asynchronous ad-list request from the script to Jdh and answers later from Jdh's
 * callback. The manager is reached only through a weak reference, so a collected manager ends the
 * call with finish() and no reply; otherwise the payload goes to Jdh.Kjv and the reply is built
 * inside the listener.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把请求交给Jdh, 回调时将得到的QWA列表转为JSON数组返回
 */
public class AdListHandler extends com.bytedance.sdk.component.Kjv.AsyncJsHandler<JSONObject, JSONObject> {

    /**
     * Weak so that a handler held by the bridge does not keep the manager alive.
     */
    private final WeakReference<Jdh> adManagerRef;

    public AdListHandler(Jdh adManager) {
        adManagerRef = new WeakReference<>(adManager);
    }

    /**
     * Registers a factory rather than an instance, so each create() yields a fresh handler bound
     * to the same manager.
     */
    public static void register(JsBridge router, Jdh adManager) {
        com.bytedance.sdk.component.Kjv.AsyncJsHandler.Factory factory = new com.bytedance.sdk.component.Kjv.AsyncJsHandler.Factory() {
            @Override
            public com.bytedance.sdk.component.Kjv.AsyncJsHandler create() {
                return new AdListHandler(adManager);
            }
        };
        router.Kjv(UnityPlayerActivity.adjustValue(""), factory);
    }

    @Override
    protected void handle(@NonNull JSONObject data, @NonNull com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        Jdh adManager = adManagerRef.get();
        if (adManager == null) {
            finish();
            return;
        }
        // handle returns before the ads arrive; the reply is sent from onAdsLoaded.
        adManager.Kjv(data, new com.bytedance.sdk.openadsdk.AdPageCallbacks.AdListCallback() {
            @Override
            public void onAdsLoaded(boolean success, List<QWA> ads) {
                try {
                    JSONObject ret = new JSONObject();
                    // On failure the reply is an empty JSON object; on success it carries the
                    // array that Jdh.Yhp builds from the list.
                    if (success) {
                        JSONArray arr = Jdh.Yhp(ads);
                        ret.put(UnityPlayerActivity.adjustValue(""), arr);
                        AdListHandler.this.reply(ret);
                    } else {
                        AdListHandler.this.reply(ret);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }
}
