package com.bytedance.sdk.openadsdk.mc;

import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.event.StatsSender;
import org.json.JSONObject;

/** Queues an ad event for upload; its extras are made on the sender's thread. */
public class GNk {
    public static void Kjv(long time, QWA ad, String tag, String name, com.bytedance.sdk.openadsdk.hMq.GNk.Kjv provider) {
        StatsSender.submitTask(name, false, () -> {
            JSONObject json = new JSONObject();
            try {
                json.put("time", time);
                json.put("tag", tag);
                if (ad != null) {
                    json.put("ad_id", ad.getAdId());
                }
                if (provider != null) {
                    json.put("extra", provider.Kjv());
                }
            } catch (Exception ignored) {
            }
            StatsSender.getInstance().sendEvent(name, json);
        });
    }
}
