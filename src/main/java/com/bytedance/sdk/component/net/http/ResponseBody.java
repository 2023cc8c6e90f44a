package com.bytedance.sdk.component.net.http;

import java.io.Closeable;
import java.io.InputStream;

/** A response body of the HTTP client (com.bytedance.sdk.component.http.client) under the media cache's name. */
public class ResponseBody implements Closeable {
    private final com.bytedance.sdk.component.http.client.ResponseBody body;

    ResponseBody(com.bytedance.sdk.component.http.client.ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public void close() {
        body.close();
    }
}
