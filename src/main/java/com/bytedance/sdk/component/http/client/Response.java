/*
 * Carries one HTTP answer: status, headers, body, send and receive times, and the connection it
 * came from, together with the request that produced it. Closing closes the body stream and then
 * disconnects, so callers such as try-with-resources close it after reading the body.
 */
package com.bytedance.sdk.component.http.client;

import java.io.Closeable;
import java.net.HttpURLConnection;

/** The server's answer to a call. */
public class Response implements Closeable {
    private final Request request;
    private final int code;
    private final String message;
    private final Headers headers;
    private final ResponseBody body;
    private final long sentAt;
    private final long receivedAt;
    private final HttpURLConnection connection;

    Response(Request request, int code, String message, Headers headers, ResponseBody body, long sentAt,
             long receivedAt, HttpURLConnection connection) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentAt = sentAt;
        this.receivedAt = receivedAt;
        this.connection = connection;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        // True for 2xx only: 200 and 299 pass, while 199, 304 and 404 do not.
        return code >= 200 && code < 300;
    }

    public Headers headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }

    public long sentRequestAtMillis() {
        return sentAt;
    }

    public long receivedResponseAtMillis() {
        return receivedAt;
    }

    /** What the caller attached to the request (its tag). */
    public Object meta() {
        return request.tag;
    }

    @Override
    public void close() {
        body.close();
        connection.disconnect();
    }
}
