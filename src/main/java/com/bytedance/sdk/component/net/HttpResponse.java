/*
 * Holds the outcome of a request in the net layer: success flag, status code and message, headers,
 * body text, and send and receive times, all fixed at construction. The raw bytes and the call's
 * meta object can be set afterwards. GetRequest fills this from a client response, or builds one
 * with its own code and times of 1 when no response came.
 */
package com.bytedance.sdk.component.net;

import java.util.Map;

/** Outcome of a request of the net layer: status, headers, body text or bytes, times, and the call's meta data. */
public class HttpResponse {
    /**
     * As set by the builder of the response; GetRequest copies the client's isSuccessful value
     * here.
     */
    private final boolean success;
    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final String body;
    /**
     * Times in milliseconds as the client reports them; GetRequest sets both to 1 when no response
     * was received.
     */
    private final long sentAtMillis;
    private final long receivedAtMillis;
    /**
     * Not set by the constructor; null until setBytes is called.
     */
    private byte[] bytes;
    /**
     * Opaque data of the call; GetRequest stores the client response's meta here.
     */
    private Object meta;

    public HttpResponse(boolean success, int code, String message, Map<String, String> headers, String body,
                        long sentAtMillis, long receivedAtMillis) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentAtMillis = sentAtMillis;
        this.receivedAtMillis = receivedAtMillis;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public long getSentAtMillis() {
        return sentAtMillis;
    }

    public long getReceivedAtMillis() {
        return receivedAtMillis;
    }

    public Object getMeta() {
        return meta;
    }

    public void setMeta(Object meta) {
        this.meta = meta;
    }
}
