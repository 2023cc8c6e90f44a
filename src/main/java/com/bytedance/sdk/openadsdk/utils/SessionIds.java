/*
 * Each call returns a fresh random UUID in its 36-character text form.
 */
package com.bytedance.sdk.openadsdk.utils;

import java.util.UUID;

/** New session ids. */
public class SessionIds {
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
