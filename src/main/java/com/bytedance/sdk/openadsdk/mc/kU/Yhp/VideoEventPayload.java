package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bytedance.sdk.openadsdk.mc.stats.PayloadWriter;

/** A payload of a video cache event, written into the event's JSON. */
public interface VideoEventPayload extends PayloadWriter {
}
