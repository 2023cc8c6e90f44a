package com.bytedance.sdk.component.utils;

import java.io.Closeable;

public class RDh {
    /** Closes quietly; null is fine. */
    public static void Kjv(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
