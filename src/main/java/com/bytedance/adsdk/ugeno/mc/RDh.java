package com.bytedance.adsdk.ugeno.mc;

import com.bytedance.adsdk.ugeno.mc.mc.Pdn;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The handler factories by event type. */
public class RDh {
    private static final Map<String, fWG> FACTORIES = new ConcurrentHashMap<>();

    static {
        FACTORIES.put("progress", Pdn::new);
    }

    public static fWG Kjv(String type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
