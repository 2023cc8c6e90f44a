package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

/** A payload of a video preload event. */
public interface PreloadEventPayload extends VideoEventPayload {
}
