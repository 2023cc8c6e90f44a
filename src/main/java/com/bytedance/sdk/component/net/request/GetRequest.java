/*
 * Builds one GET request from the fields of BaseRequest and runs it synchronously on the shared
 * client, retrying only when the call throws an IOException. A response that arrives is returned
 * as it is, even with an error status. A missing url or exhausted retries give a failed
 * HttpResponse with code 5000 or 5001 and times of 1.
 */
package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.http.client.Headers;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response;
import com.bytedance.sdk.component.net.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** A request without a body (GET), sent again up to the retry count while it cannot reach the server. */
public class GetRequest extends BaseRequest {
    /**
     * Extra tries after the first; 0, the default, means one try, and 2 means up to three.
     */
    private int retryCount;

    public GetRequest(HttpClient client) {
        super(client);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public HttpResponse execute() {
        if (url == null || url.isEmpty()) {
            // Returns at once without contacting the client when no url is set.
            return new HttpResponse(false, 5000, "no url", null, "", 1, 1);
        }
        Request.Builder rb = new Request.Builder().url(url).get().requestId(getRequestId());
        if (tag != null && !tag.isEmpty()) {
            rb.tag(tag);
        }
        if (timeout > 0) {
            rb.timeout(timeout);
        }
        applyHeaders(rb);
        // One Request is built and reused for every attempt, so each retry sends the same url,
        // headers and timeout.
        Request request = rb.build();
        IOException failure = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            // try-with-resources closes the response after the body has been read into a string.
            try (Response response = client.newCall(request).execute()) {
                Map<String, String> headers = new HashMap<>();
                Headers fields = response.headers();
                for (int i = 0; i < fields.size(); i++) {
                    // A name repeated in the headers keeps only its last value.
                    headers.put(fields.name(i), fields.value(i));
                }
                HttpResponse result = new HttpResponse(response.isSuccessful(), response.code(), response.message(),
                        headers, response.body().string(), response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                result.setMeta(response.meta());
                return result;
            } catch (IOException e) {
                // Only the last failure is kept; its message becomes the message of the 5001
                // response.
                failure = e;
            }
        }
        return new HttpResponse(false, 5001, failure.getMessage(), null, "", 1, 1);
    }
}
