/*
 * Wraps a TimedEvent built from the preload's DownloadInfo, with two setters for its timestamp and
 * duration. As a PreloadEventPayload it also counts as a VideoEventPayload.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bykv.vk.openvk.base.media.model.download.DownloadInfo;
import com.bytedance.sdk.openadsdk.mc.stats.TimedEvent;

/** Payload of a preload session end with its download config (mc.stats.TimedEvent). */
public class PreloadEndPayload extends TimedEvent implements PreloadEventPayload {
    public PreloadEndPayload(DownloadInfo cfg) {
        super(cfg);
    }

    public void Kjv(long timestamp) {
        setTimestamp(timestamp);
    }

    public void Yhp(long duration) {
        setDuration(duration);
    }
}
