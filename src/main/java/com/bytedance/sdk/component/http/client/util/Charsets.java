/*
 * Holds shared charset constants; the private constructor keeps the class from being instantiated.
 */
package com.bytedance.sdk.component.http.client.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    /** Charset of text bodies that name none. */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
