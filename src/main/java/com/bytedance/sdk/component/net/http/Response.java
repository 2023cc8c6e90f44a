package com.bytedance.sdk.component.net.http;

import java.io.Closeable;

/** A response of the HTTP client (com.bytedance.sdk.component.http.client) under the media cache's name. */
public class Response implements Closeable {
    private final com.bytedance.sdk.component.http.client.Response response;

    Response(com.bytedance.sdk.component.http.client.Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody body() {
        return response.body() == null ? null : new ResponseBody(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
