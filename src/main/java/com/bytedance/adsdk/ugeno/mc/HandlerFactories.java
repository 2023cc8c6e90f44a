/*
 * Maps event type names to handler factories; only "progress" is registered here.
 */
package com.bytedance.adsdk.ugeno.mc;

import com.bytedance.adsdk.ugeno.mc.mc.ProgressHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The handler factories by event type. */
public class HandlerFactories {
    private static final Map<String, HandlerFactory> FACTORIES = new ConcurrentHashMap<>();

    static {
        FACTORIES.put("progress", ProgressHandler::new);
    }

    public static HandlerFactory get(String type) {
        // ConcurrentHashMap rejects null keys, so a null type returns null instead of throwing.
        return type == null ? null : FACTORIES.get(type);
    }
}
