package com.bytedance.sdk.component.net.http;

import java.io.IOException;

/** Answer of a queued call, under the media cache's names. */
public interface NetCallback {
    void onResponse(NetResponse call, Response response) throws IOException;

    void onFailure(NetResponse call, IOException e);
}
