/*
 * Wraps the network client's response so the engine can read success, status code and body. Every
 * getter tolerates a null response, which reads as a failure with code 0 and no body.
 */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.component.eventlog.api.net.RequestResult;
import com.bytedance.sdk.component.net.HttpResponse;

/** An HTTP response as the event-log engine reads it. */
class ResponseAdapter implements RequestResult {
    private final HttpResponse response;

    ResponseAdapter(HttpResponse response) {
        this.response = response;
    }

    @Override
    public boolean isSuccess() {
        return response != null && response.isSuccess();
    }

    @Override
    public int getCode() {
        return response != null ? response.getCode() : 0;
    }

    @Override
    public String getBody() {
        return response != null ? response.getBody() : null;
    }
}
