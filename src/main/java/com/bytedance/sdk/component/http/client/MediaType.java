/*
 * Parses a Content-Type value, keeping the whole text and its charset parameter. Call.send parses
 * the response's Content-Type with it and sends a request body's type as its toString text.
 * charset resolves the parameter to a Charset, with a fallback.
 */
package com.bytedance.sdk.component.http.client;

import java.nio.charset.Charset;
import java.util.Locale;

/** A Content-Type value such as "text/plain; charset=utf-8". */
public class MediaType {
    private final String value;
    private final String charset;

    private MediaType(String value, String charset) {
        this.value = value;
        this.charset = charset;
    }

    /** The media type of a Content-Type value, or null when it is not one ("type/subtype[; params]"). */
    public static MediaType parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        int slash = parts[0].indexOf('/');
        // The type before any ';' needs a '/' that is neither first nor last: "text/html" passes,
        // while "text", "/html" and "text/" give null.
        if (slash <= 0 || slash == parts[0].trim().length() - 1) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            // The parameter name matches in any case and quotes are stripped, so charset="UTF-8"
            // yields UTF-8; if several are given, the last one wins.
            if (param.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = param.substring(8).replace("\"", "");
            }
        }
        return new MediaType(value, charset);
    }

    /** The charset this type names, or the given default when it names none or an unknown one. */
    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        // Returns the text as given, parameters included, which is what Call sends as the
        // Content-Type header.
        return value;
    }
}
