package com.bytedance.sdk.component.utils;

public class AXE {
    /** The hex digest of a key (see HashUtils). */
    public static String Kjv(String key) {
        return HashUtils.hash(key);
    }
}
