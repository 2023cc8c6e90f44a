/*
 * Counts distinct integer positions reported by Jdh and replies to the script each time the count
 * reaches a threshold taken from the request. handle first hands a position listener to Jdh, then
 * reads a millisecond value from the payload and stores it divided by 1000 as the threshold. The
 * listener shares reportedIds and intervalSeconds with the handler and clears the set after every
 * reply, so the next batch starts from zero.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 收集回调传来的不同值, 数量达到阈值时回传一个空结果并重新计数
 */
public class BatchEventHandler extends com.bytedance.sdk.component.Kjv.AsyncJsHandler<JSONObject, JSONObject> {

    private WeakReference<Jdh> adManagerRef;
    private QWA adModel;
    private long intervalSeconds;
    /**
     * A set, so repeated positions count once toward the threshold.
     */
    private HashSet<Integer> reportedIds;

    public BatchEventHandler(Jdh adManager, QWA adModel) {
        adManagerRef = new WeakReference<>(adManager);
        this.adModel = adModel;
        reportedIds = new HashSet<>();
    }

    public static void register(JsBridge router, Jdh adManager, QWA adModel) {
        com.bytedance.sdk.component.Kjv.AsyncJsHandler.Factory factory = new com.bytedance.sdk.component.Kjv.AsyncJsHandler.Factory() {
            @Override
            public com.bytedance.sdk.component.Kjv.AsyncJsHandler create() {
                return new BatchEventHandler(adManager, adModel);
            }
        };
        router.Kjv(UnityPlayerActivity.adjustValue(""), factory);
    }

    @Override
    protected void handle(JSONObject data, com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        Jdh adManager = adManagerRef.get();
        if (adManager == null || data == null) {
            finish();
            return;
        }
        adManager.Kjv(new com.bytedance.sdk.openadsdk.AdPageCallbacks.PositionListener() {
            @Override
            public void onPosition(int finalPosition) {
                reportedIds.add(finalPosition);
                // Example: with a threshold of 3 and positions 4, 4, 7, 9 reported, the reply is
                // sent on 9, the third distinct value.
                if (reportedIds.size() >= intervalSeconds) {
                    try {
                        JSONObject ret = new JSONObject();
                        BatchEventHandler.this.reply(ret);
                        reportedIds.clear();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
        // A missing or negative value leaves the earlier threshold unchanged; integer division
        // turns 2500 into 2.
        int batchSeconds = data.optInt(UnityPlayerActivity.adjustValue(""), -1);
        if (batchSeconds < 0)
            return;
        this.intervalSeconds = batchSeconds / 1000;
    }
}
