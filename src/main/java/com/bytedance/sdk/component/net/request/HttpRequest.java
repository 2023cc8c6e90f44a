/*
 * Sends one HTTP request, built from the inherited state plus a request body, either by blocking
 * (execute) or through the client's asynchronous queue (enqueue). Both paths refuse to send when
 * the URL is empty or no body has been set. Otherwise they copy the tag, timeout, URL, headers and
 * request id into a builder. The response becomes an HttpResponse in one of three ways:
 * gzip-encoded bodies are kept only as bytes; with stringResponse, the bytes are decoded using the
 * body's declared charset; otherwise the body's own string conversion is used. A body setter must
 * run before sending, and each setter replaces the previous body.
 */
package com.bytedance.sdk.component.net.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.Headers;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.MediaType;
import com.bytedance.sdk.component.http.client.NetCallback;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.RequestBody;
import com.bytedance.sdk.component.http.client.Response;
import com.bytedance.sdk.component.http.client.ResponseBody;
import com.bytedance.sdk.component.http.client.util.Charsets;
import com.bytedance.sdk.component.net.HttpResponse;
import com.bytedance.sdk.component.net.callback.DetailedCallback;
import com.bytedance.sdk.component.net.callback.RequestCallback;
import com.bytedance.sdk.component.net.util.ResponseUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class HttpRequest extends BaseRequest{

    /**
     * Stays null until one of the body setters runs; both send paths check it before building.
     */
    RequestBody body = null;

    public HttpRequest(HttpClient client) {
        super(client);
    }

    /**
     * Nothing is thrown to the caller. Failed validation returns code 5000. Any throwable while
     * building, sending or reading returns code 5001 with the exception's message. Returns null
     * when the call produces no Response object.
     */
    public HttpResponse execute() {
        try {
            Request.Builder rb = new Request.Builder();
            if (TextUtils.isEmpty(url)) {
                // Local validation failure: code 5000, with the two trailing 1s sitting where the
                // send and receive timestamps go for real responses.
                return new HttpResponse(false, 5000, UnityPlayerActivity.adjustValue(""), null, UnityPlayerActivity.adjustValue(""), 1, 1);
            }
            if (!TextUtils.isEmpty(tag)) rb.tag(tag);
            if (timeout > 0) rb.timeout(timeout);
            rb.url(url);
            if (body == null) {
                return new HttpResponse(false, 5000, UnityPlayerActivity.adjustValue(""), null, UnityPlayerActivity.adjustValue(""), 1, 1);
            }
            applyHeaders(rb);
            // BaseRequest.cancel matches calls against this id, so this line is what lets cancel
            // find the call.
            rb.requestId(getRequestId());
            Request request = rb.body(body).build();
            Response rawResponse = client.newCall(request).execute();
            if (rawResponse != null) {
                // Copies the response headers into a plain map, so a repeated header name keeps
                // only its last value. When a name matches one particular header,
                // case-insensitively, an extra entry is also stored under a fixed key. Its value
                // is lower-cased, or a fallback string when the value is null.
                Map<String, String> headers = new HashMap<>();
                Headers rspHeaders = rawResponse.headers();
                if (rspHeaders != null) {
                    for (int i = 0; i < rspHeaders.size(); i++) {
                        String n = rspHeaders.name(i);
                        String v = rspHeaders.value(i);
                        headers.put(n, v);
                        if (n != null && n.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
                            headers.put(UnityPlayerActivity.adjustValue(""), v == null ? UnityPlayerActivity.adjustValue("") : v.toLowerCase());
                        }
                    }
                }
                ResponseBody resbody = rawResponse.body();

                HttpResponse response;
                // A gzip body is not decoded to text here: the response is built with null text
                // and the raw bytes are attached with setBytes.
                if (ResponseUtils.isGzipEncoded(headers)) {
                    byte[] bytes = resbody.bytes();
                    response = new HttpResponse(rawResponse.isSuccessful(),
                        rawResponse.code(), rawResponse.message(), headers, null, rawResponse.sentRequestAtMillis(), rawResponse.receivedResponseAtMillis());
                    response.setBytes(bytes);
                } else {
                    if (stringResponse) {
                        // The bytes are read once, so the same data can be decoded to a String and
                        // also kept on the response. The charset comes from the body's content
                        // type, falling back to Charsets.DEFAULT.
                        byte[] bytes = resbody.bytes();
                        String result = new String(bytes,
                            resolveCharset(extractMediaType(resbody)));
                        response = new HttpResponse(rawResponse.isSuccessful(),
                            rawResponse.code(), rawResponse.message(), headers, result, rawResponse.sentRequestAtMillis(), rawResponse.receivedResponseAtMillis());
                        response.setBytes(bytes);
                    } else if (resbody != null) {
                        response = new HttpResponse(rawResponse.isSuccessful(),
                            rawResponse.code(), rawResponse.message(), headers, resbody.string(), rawResponse.sentRequestAtMillis(), rawResponse.receivedResponseAtMillis());
                    } else {
                        // With no body, this exception falls into the catch below and becomes a
                        // 5001 response carrying the status message.
                        throw new IOException(rawResponse.message());
                    }
                }

                // Copies the client response's meta onto the result before it is returned.
                applyResponseMeta(response, rawResponse);
                return response;
            }
            return null;
        } catch (Throwable e) {
            // Catches Throwable, not just IOException, so errors also become a 5001 response
            // instead of propagating.
            return new HttpResponse(false, 5001, e.getMessage(), null, UnityPlayerActivity.adjustValue(""), 1, 1);
        }
    }

    /**
     * Results are reported only through the callback. A null callback means nothing is reported,
     * although a valid request is still queued. Failed validation calls onFailure right away on
     * the calling thread, before anything is queued.
     */
    public void enqueue(RequestCallback callback) {
        try {
            Request.Builder rb = new Request.Builder();
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure(this,
                        new IOException(UnityPlayerActivity.adjustValue("")));
                }
                return;
            }
            if (!TextUtils.isEmpty(tag)) {
                rb.tag(tag);
            }
            if (timeout > 0) {
                rb.timeout(timeout);
            }
            rb.url(url);
            if (body == null) {
                if (callback != null) {
                    callback.onFailure(this,
                        new IOException(UnityPlayerActivity.adjustValue("")));
                }
                return;
            }

            applyHeaders(rb);
            rb.requestId(getRequestId());
            Request request = rb.body(body).build();
            client.newCall(request).enqueue(new NetCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Without a callback the response is dropped without being read.
                    if (callback == null) {
                        return;
                    }
                    if (response == null) {
                        callback.onFailure(HttpRequest.this,
                            new IOException(UnityPlayerActivity.adjustValue("")));
                        return;
                    }
                    // Declared outside the try so that the delivery step below can choose success
                    // or failure after any exception.
                    HttpResponse rsp = null;
                    IOException cause = null;
                    try {
                        Map<String, String> headers = new HashMap<>();
                        Headers rspHeaders = response.headers();
                        if (rspHeaders != null) {
                            for (int i = 0; i < rspHeaders.size(); i++) {
                                String n = rspHeaders.name(i);
                                String v = rspHeaders.value(i);
                                headers.put(n, v);
                                if (n != null && n.equalsIgnoreCase(UnityPlayerActivity.adjustValue(""))) {
                                    headers.put(UnityPlayerActivity.adjustValue(""), v == null ? UnityPlayerActivity.adjustValue("") : v.toLowerCase());
                                }
                            }
                        }
                        ResponseBody responseBody = response.body();
                        // Builds the response in the same three ways as execute (gzip bytes,
                        // decoded text, or string body); any failure, including a read error, is
                        // wrapped into cause.
                        if (ResponseUtils.isGzipEncoded(headers)) {
                            byte[] bytes = responseBody.bytes();
                            rsp = new HttpResponse(response.isSuccessful(),
                                response.code(), response.message(),
                                headers, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                            rsp.setBytes(bytes);
                        } else if (stringResponse) {
                            byte[] bytes = responseBody.bytes();
                            String result = new String(bytes,
                                resolveCharset(extractMediaType(responseBody)));
                            rsp = new HttpResponse(response.isSuccessful(),
                                response.code(), response.message(), headers,
                                result, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                            rsp.setBytes(bytes);
                        } else if (responseBody != null) {
                            rsp = new HttpResponse(response.isSuccessful(),
                                response.code(), response.message(),
                                headers, responseBody.string(), response.sentRequestAtMillis(),
                                response.receivedResponseAtMillis());
                        } else {
                            throw new IOException(response.message());
                        }
                        applyResponseMeta(rsp, response);
                    } catch (Throwable e) {
                        cause = new IOException(e);
                    }

                    // A response that was already built is delivered even if a later step failed.
                    if (rsp != null) {
                        callback.onResponse(HttpRequest.this, rsp);
                    } else {
                        // When no HttpResponse was built, a DetailedCallback also receives a
                        // response with no headers and no body. It keeps the status code, message
                        // and timestamps, so a failed read can still be tied to, for example, a
                        // 500 status. A plain callback gets only the exception. A fallback
                        // IOException is used if cause is null.
                        if (callback instanceof DetailedCallback) {
                            ((DetailedCallback) callback).onFailureWithResponse(
                                HttpRequest.this, cause == null ? new IOException(UnityPlayerActivity.adjustValue("")) : cause,
                                new HttpResponse(
                                    response.isSuccessful(), response.code(), response.message(),
                                    null, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis()));
                        } else {
                            callback.onFailure(HttpRequest.this,
                                cause == null ? new IOException(UnityPlayerActivity.adjustValue("")) : cause);
                        }
                    }
                }

                // Transport failures reported by the client are passed on unchanged.
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(HttpRequest.this, e);
                    }
                }
            });
        } catch (Throwable e) {
            // Exceptions thrown while building or queuing are reported as a new IOException that
            // keeps only the original message.
            if (callback != null) {
                callback.onFailure(this,
                    new IOException(e.getMessage()));
            }
        }
    }

    /**
     * With compression, the text is gzipped and sent as a raw body under a fixed content type, and
     * a header is added. Without it, the text goes through setTextBody. Null or empty text with
     * compression gives gzipCompress's null array to setRawBody.
     */
    public void setContent(String content, boolean isCompress) {
        if (isCompress) {
            byte[] compressBytes = gzipCompress(content);
            setRawBody(UnityPlayerActivity.adjustValue(""), compressBytes);
            addHeader(UnityPlayerActivity.adjustValue(""), "");
        } else {
            setTextBody(content);
        }
    }

    public void setRawBody(String contentType, byte[] bytes) {
        body = RequestBody.create(MediaType.parse(contentType), bytes);
    }

    public void setJsonBody(JSONObject body) {
        // A null JSONObject is sent as a fixed fallback string instead of failing.
        String value = body != null ? body.toString() : UnityPlayerActivity.adjustValue("");
        this.body = RequestBody.create(MediaType.parse(""), value);
    }

    public RequestBody getBody() {
        return body;
    }

    public void setTextBody(String content) {
        // Null or empty content is replaced by a fixed fallback string, so the body is never built
        // from null.
        if (TextUtils.isEmpty(content)) {
            content = UnityPlayerActivity.adjustValue("");
        }

        body = RequestBody.create(MediaType.parse(""),
            content);
    }

    /**
     * Returns null for null or empty input; otherwise it returns the gzip bytes. The stream is
     * closed in finally before toByteArray runs, because GZIPOutputStream writes its trailer only
     * on close. An IOException during write or close is swallowed, and whatever reached the buffer
     * is still returned.
     */
    private byte[] gzipCompress(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }

        // Starts as an empty array and is returned as-is if the buffer was never created.
        byte[] data = new byte[0];
        ByteArrayOutputStream buf = null;
        OutputStream zipper = null;
        try {
            buf = new ByteArrayOutputStream();
            zipper = new GZIPOutputStream(buf);
            zipper.write(content.getBytes(UnityPlayerActivity.adjustValue("")));
        } catch (IOException ignored) {
        } finally {
            if (zipper != null) {
                try {
                    zipper.close();
                } catch (IOException ignored) {
                }
            }
            if (buf != null) {
                data = buf.toByteArray();
                try {
                    buf.close();
                } catch (IOException ignored) {
                }
            }
        }

        return data;
    }

    /**
     * Any exception from contentType becomes null, and resolveCharset treats null as the default
     * charset.
     */
    private MediaType extractMediaType(ResponseBody body) {
        try {
            return body.contentType();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A content type that names a charset yields that charset. A null type, a type with no charset
     * (handed Charsets.DEFAULT as the fallback), or a lookup that throws all yield
     * Charsets.DEFAULT.
     */
    private Charset resolveCharset(MediaType type) {
        try {
            return type != null ? type.charset(Charsets.DEFAULT) : Charsets.DEFAULT;
        } catch (Exception e) {
            return Charsets.DEFAULT;
        }
    }

    /**
     * Does nothing when either argument is null, so callers need no null check.
     */
    private void applyResponseMeta(HttpResponse target, Response response) {
        if (target == null || response == null) {
            return;
        }

        target.setMeta(response.meta());
    }
}
