/*
 * Passes a finished request's parsed Response, along with the raw NetworkResponse it came from,
 * down the success path or the error path.
 */
package com.mbridge.msdk.tracker.network;

import com.mbridge.msdk.tracker.TrackerRequest;

/** Hands a request's outcome on to whoever waits for it. */
public interface ResponseDelivery<T> {
    void onSuccess(TrackerRequest<T> request, Response<T> response, NetworkResponse networkResponse);

    void onError(TrackerRequest<T> request, Response<T> response, NetworkResponse networkResponse);
}
