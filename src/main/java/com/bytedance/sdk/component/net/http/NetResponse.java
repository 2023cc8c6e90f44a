package com.bytedance.sdk.component.net.http;

import java.io.IOException;

/** A call of the HTTP client (com.bytedance.sdk.component.http.client) under the media cache's name. */
public class NetResponse {
    private final com.bytedance.sdk.component.http.client.NetResponse call;

    NetResponse(com.bytedance.sdk.component.http.client.NetResponse call) {
        this.call = call;
    }

    public void enqueue(final NetCallback callback) {
        call.enqueue(new com.bytedance.sdk.component.http.client.NetCallback() {
            @Override
            public void onResponse(com.bytedance.sdk.component.http.client.NetResponse c,
                                   com.bytedance.sdk.component.http.client.Response response) throws IOException {
                callback.onResponse(NetResponse.this, response == null ? null : new Response(response));
            }

            @Override
            public void onFailure(com.bytedance.sdk.component.http.client.NetResponse c, IOException e) {
                callback.onFailure(NetResponse.this, e);
            }
        });
    }
}
