/*
 * Offers static checks on response headers; the header map may be null.
 */
package com.bytedance.sdk.component.net.util;

import java.util.Map;

public final class ResponseUtils {
    private ResponseUtils() {
    }

    /** True when the response headers say the body is gzip-compressed (Content-Encoding, any letter case). */
    public static boolean isGzipEncoded(Map<String, String> headers) {
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Matches the name in any letter case and checks the value by substring, so "GZIP,
            // deflate" lowercases to "gzip, deflate" and counts.
            if ("Content-Encoding".equalsIgnoreCase(header.getKey()) && header.getValue() != null
                    && header.getValue().toLowerCase().contains("gzip")) {
                return true;
            }
        }
        return false;
    }
}
