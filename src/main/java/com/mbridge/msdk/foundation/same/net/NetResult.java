package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.toolbox.ResponseInfo;

/** A reply's body (result, also named data) and its status and headers (response, also named networkResponse). */
public class NetResult<T> {
    public final T result;
    public final T data;
    public final ResponseInfo response;
    public final ResponseInfo networkResponse;

    private NetResult(T result, ResponseInfo info) {
        this.result = result;
        this.data = result;
        this.response = info;
        this.networkResponse = info;
    }

    public static <T> NetResult<T> success(T result, ResponseInfo info) {
        return new NetResult<>(result, info);
    }
}
