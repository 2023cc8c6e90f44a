/*
 * Two callbacks, one for a parsed result and one for a failure.
 */
package com.mbridge.msdk.foundation.same.net;

import com.mbridge.msdk.foundation.same.net.exception.NetException;

/** Receives the outcome of a request on the main thread. */
public interface ResponseListener<T> {
    void onSuccess(NetResult<T> result);

    void onError(NetException e);
}
