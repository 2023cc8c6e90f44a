package com.bytedance.sdk.openadsdk.utils;

import java.util.UUID;

/** New session ids. */
public class lhA {
    public static String Kjv() {
        return UUID.randomUUID().toString();
    }
}
