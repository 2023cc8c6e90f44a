/*
 * The package-private fields let code in this package read the URL and the header map, which is
 * stored as given and not copied.
 */
package com.bykv.vk.openvk.network;

import java.util.Map;

/**
 * A GET request: its URL and its header fields.
 */
public class HttpRequest {
    String url;
    Map<String, String> headers;

    public HttpRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
