/*
 * Wraps the bytes a request sends and their media type. The String factory encodes text with
 * contentType.charset(Charsets.DEFAULT), or with Charsets.DEFAULT when there is no media type.
 */
package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.client.util.Charsets;

/** Bytes sent with a request, with their media type (null: no Content-Type header). */
public class RequestBody {
    final MediaType contentType;
    final byte[] content;

    RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        // A null array becomes empty, so content is never null and a missing body has length 0.
        this.content = content == null ? new byte[0] : content;
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody(contentType, content);
    }

    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(contentType, content.getBytes(contentType == null ? Charsets.DEFAULT : contentType.charset(Charsets.DEFAULT)));
    }
}
