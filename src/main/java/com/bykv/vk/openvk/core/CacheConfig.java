/*
 * Static access to the media cache's HTTP client; getHttpClient returns null here, so callers must
 * handle null.
 */
package com.bykv.vk.openvk.core;

import com.bytedance.sdk.component.http.client.HttpClient;

/**
 * Settings of the media cache: the HTTP client whose settings its downloads start from (none: a client of their own).
 */
public final class CacheConfig {

    private CacheConfig() {
    }

    public static HttpClient getHttpClient() {
        return null;
    }
}
