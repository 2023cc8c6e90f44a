/*
 * Closes resources while ignoring failures, for use in finally blocks.
 */
package com.bytedance.sdk.component.utils;

import java.io.Closeable;

public class CloseUtils {
    /** Closes quietly; null is fine. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any Exception from close is swallowed, not only IOException.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
