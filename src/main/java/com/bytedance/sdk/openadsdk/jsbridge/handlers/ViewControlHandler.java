/*
 * Gives the script three operations on one ad view, chosen by the action each instance was
 * registered with: a viewability query, hiding and detaching the view, and making it visible
 * again. View changes are posted to the main thread, so the reply is built before they take
 * effect. An action matching none of the three yields an empty JSON object.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.ViewabilityUtils;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.utils.MainThreadUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class ViewControlHandler extends com.bytedance.sdk.component.Kjv.SyncJsHandler<JSONObject, JSONObject> {

    /**
     * The same view and model objects are shared by all three instances that register creates.
     */
    private com.bytedance.sdk.component.Pdn.enB view;
    private String action;
    private Jdh adManager;
    private QWA adModel;

    public static void register(JsBridge router, com.bytedance.sdk.component.Pdn.enB view, Jdh adManager, QWA adModel) {
        String a0 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a0, new ViewControlHandler(view, a0, adManager, adModel));
        String a1 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a1, new ViewControlHandler(view, a1, adManager, adModel));
        String a2 =
                UnityPlayerActivity.adjustValue("");
        router.Kjv(a2, new ViewControlHandler(view, a2, adManager, adModel));
    }

    public ViewControlHandler(com.bytedance.sdk.component.Pdn.enB view, String action, Jdh adManager, QWA adModel) {
        this.view = view;
        this.action = action;
        this.adManager = adManager;
        this.adModel = adModel;
    }

    @Override
    public JSONObject handle(JSONObject data, com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        JSONObject ret = new JSONObject();
        if (UnityPlayerActivity.adjustValue("").equals(action)) {
            if (adModel != null) {
                // Passes the constant 20 and the model's fqq() value to the check; the reply holds
                // 1 when the view is not viewable and 0 when it is. Without a model the reply
                // stays empty.
                boolean isViewable = ViewabilityUtils.isViewable(view, 20, adModel.fqq());
                ret.put(UnityPlayerActivity.adjustValue(""), !isViewable ? 1 : 0);
            }
        } else if (UnityPlayerActivity.adjustValue("").equals(action)) {
            // The removal is posted, so the true in the reply means only that it was scheduled,
            // not that it has happened.
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        //隐藏view
                        view.setVisibility(View.GONE);
                        //还要在parent中移除
                        ViewGroup parent = (ViewGroup) view.getParent();
                        // A view with no parent is only hidden.
                        if (parent != null) {
                            parent.removeView(view);
                        }
                    }
                }
            });
            ret.put(UnityPlayerActivity.adjustValue(""), true);
        } else if (UnityPlayerActivity.adjustValue("").equals(action)) {
            // The null check decides the reply here, before the posted task runs; the task checks
            // again because it runs later.
            if (view != null) {
                ret.put(UnityPlayerActivity.adjustValue(""), true);
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                ret.put(UnityPlayerActivity.adjustValue(""), false);
            }
        }
        return ret;
    }
}
