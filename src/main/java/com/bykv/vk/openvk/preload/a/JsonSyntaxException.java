/*
 * Unchecked, so parsers can throw it without declaring it; it carries only a message.
 */
package com.bykv.vk.openvk.preload.a;

/**
 * JSON text that does not follow the syntax.
 */
public final class JsonSyntaxException extends RuntimeException {

    public JsonSyntaxException(String message) {
        super(message);
    }
}
