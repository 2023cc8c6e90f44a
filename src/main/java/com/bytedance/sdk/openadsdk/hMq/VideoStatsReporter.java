/*
 * Turns a VideoStatsEvent into JSON with its tag, extras, ad id and payload, then sends it through
 * the StatsSender singleton. It can also run a LogStatsProvider on the upload executor and send
 * the resulting record as a raw string event. init only makes sure the singleton exists.
 */
package com.bytedance.sdk.openadsdk.hMq;

import com.bytedance.sdk.openadsdk.event.StatsSender;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.VideoStatsEvent;
import org.json.JSONObject;

/** Sends video stats events and log-stats records through the stats sender. */
public class VideoStatsReporter {
    /** Gets the sender going. */
    public static void init() {
        // getInstance returns an eagerly created instance, so this call only forces StatsSender's
        // class initialization.
        StatsSender.getInstance();
    }

    /** Sends one video stats event under the given name. */
    public static void sendEvent(String name, VideoStatsEvent<?> event) {
        if (event == null) {
            return;
        }
        JSONObject json = new JSONObject();
        // Any exception from the getters or from the payload write is swallowed, and the partly
        // filled JSON is still sent.
        try {
            json.put("tag", event.getTag());
            json.put("extra", event.getExtras());
            if (event.getAd() != null) {
                json.put("ad_id", event.getAd().getAdId());
            }
            if (event.getPayload() != null) {
                event.getPayload().write(json);
            }
        } catch (Exception ignored) {
        }
        StatsSender.getInstance().sendEvent(name, json);
    }

    /** Uploads the log-stats record that the provider makes, off the caller's thread. */
    public static void uploadLogStats(String name, boolean now, LogStatsProvider provider) {
        // The provider runs on the upload thread. A null record or an exception sends nothing. A
        // non-null record is queued a second time by sendRawEvent.
        StatsSender.submitTask(name, now, () -> {
            try {
                com.bytedance.sdk.openadsdk.hMq.Kjv.LogStats stats = provider.getLogStats();
                if (stats != null) {
                    StatsSender.getInstance().sendRawEvent(name, stats.toString());
                }
            } catch (Exception ignored) {
            }
        });
    }
}
