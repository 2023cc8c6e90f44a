package com.bytedance.sdk.component.http.client;

import java.io.IOException;

/** Answer of a queued call. */
public interface NetCallback {
    void onResponse(NetResponse call, Response response) throws IOException;

    void onFailure(NetResponse call, IOException e);
}
