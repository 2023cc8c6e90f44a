package com.bytedance.sdk.component.utils;

/** The logger under the name the video stats and the JS bridge use. */
public class kZ {
    public static void Kjv(String tag, String message, Throwable throwable) {
        Logger2.logError(tag, message, throwable);
    }

    public static void Yhp(String tag, String message) {
        Logger2.log(tag, message);
    }
}
