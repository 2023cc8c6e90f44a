/*
 * Receives the end of a request, with either its response or the IOException that ended it.
 */
package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.net.HttpResponse;
import com.bytedance.sdk.component.net.request.BaseRequest;

import java.io.IOException;

/** Answer of a queued request of the net layer. */
public interface RequestCallback {
    void onResponse(BaseRequest request, HttpResponse response);

    void onFailure(BaseRequest request, IOException e);
}
