/*
 * Exposes what a key generator reads from an image request; config and type are left as plain
 * Object values.
 */
package com.bytedance.sdk.component.kU;

/** An image request as the key generator reads it: url, width, height, bitmap config, scale type. */
public interface CacheKeyRequest {
    String getUrl();

    int getWidth();

    int getHeight();

    Object getConfig();

    Object getType();
}
