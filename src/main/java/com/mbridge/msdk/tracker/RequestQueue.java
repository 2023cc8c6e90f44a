/*
 * Sends each batch on the queue's own executor. Enqueue builds a POST request (method 1) to the
 * tracker's current upload address, attaches the given params as headers, and picks the configured
 * response parser or else the default one. It then hands the request to Network. Network's outcome
 * becomes a callback naming the batch, and on failure the callback also gets the error type and
 * the address used.
 */
package com.mbridge.msdk.tracker;

import com.mbridge.msdk.tracker.network.Network;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Response;
import com.mbridge.msdk.tracker.network.ResponseDelivery;

import java.util.Map;

/** Uploads a tracker's batches one after another (POST of the batch's form to the tracker's address). */
class RequestQueue {
    private final TrackerContext context;
    private final TrackTaskExecutor executor = new TrackTaskExecutor();
    /**
     * Volatile so that a callback set on another thread is seen by later enqueue calls.
     */
    private volatile ResponseCallback callback;

    RequestQueue(TrackerContext context) {
        this.context = context;
    }

    void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    void enqueue(final EventBatch batch, Map<String, String> params, boolean urgent) {
        final String url = context.getUrl();
        final TrackerRequest<Object> request = new TrackerRequest<>(url, 1);
        request.setHeaders(params);
        request.setResponseParser(context.getResponseParser() != null ? context.getResponseParser() : new ResponseParser());
        // The callback is read once, here. One swapped in after enqueue does not receive this
        // batch's result, and a null callback drops the result.
        final ResponseCallback target = callback;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Network.perform(request, new ResponseDelivery<Object>() {
                    @Override
                    public void onSuccess(TrackerRequest<Object> r, Response<Object> response, NetworkResponse nr) {
                        if (target != null) target.onSuccess(batch);
                    }

                    @Override
                    public void onError(TrackerRequest<Object> r, Response<Object> response, NetworkResponse nr) {
                        if (target != null) target.onFailure(batch, response.error.getErrorType(), url);
                    }
                });
            }
        });
    }
}
