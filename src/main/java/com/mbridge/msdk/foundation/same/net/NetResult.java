/*
 * An immutable holder of a reply's parsed body and its response info; success is the only way to
 * build one.
 */
package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.toolbox.ResponseInfo;

/** A reply's body (data) and its status and headers (networkResponse). */
public class NetResult<T> {
    public final T data;
    public final ResponseInfo networkResponse;

    private NetResult(T result, ResponseInfo info) {
        this.data = result;
        this.networkResponse = info;
    }

    public static <T> NetResult<T> success(T result, ResponseInfo info) {
        return new NetResult<>(result, info);
    }
}
