/*
 * Extends RequestCallback with a failure call that also receives the response that could be
 * obtained.
 */
package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.net.HttpResponse;
import com.bytedance.sdk.component.net.request.BaseRequest;

import java.io.IOException;

/** A request callback that, when a response could not be read, also gets its status line. */
public interface DetailedCallback extends RequestCallback {
    void onFailureWithResponse(BaseRequest request, IOException e, HttpResponse response);
}
