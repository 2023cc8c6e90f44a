/*
 * Builds a tracker request from a URL and parameters, gives it a parser that hands the body to the
 * caller's handler, and runs it on the shared background pool. For GET the parameters go into the
 * query string; for POST the parameter map is set as the request's headers. onPreExecute runs on
 * the calling thread before the request is queued.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.mbridge.msdk.tracker.ResponseParser;
import com.mbridge.msdk.tracker.TrackerRequest;
import com.mbridge.msdk.tracker.network.Network;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Response;
import com.mbridge.msdk.tracker.network.TrackerError;

/** Sends a request (method 0 GET, 1 POST) off the main thread; the handler hears the outcome on the main thread. */
public class RequestExecutor {
    protected Context mContext;

    public RequestExecutor(Context context) {
        this.mContext = context;
    }

    /** Hook for subclasses to add their parameters. */
    public void addExtraParams(String host, RequestParams params) {
    }

    public <T> void get(int method, String url, RequestParams params, final BaseRequest<T> handler, String tag, long timeout) {
        // A null params becomes an empty set, so subclasses can still add to it in addExtraParams.
        if (params == null) params = new RequestParams();
        addExtraParams(url, params);
        String target = url;
        // Example: url "a?x=1" with parameters gives "a?x=1&" plus the parameter text. With no
        // parameters the URL is used unchanged.
        if (method == 0 && !params.getParams().isEmpty()) {
            target = url + (url.contains("?") ? "&" : "?") + params.toString();
        }
        // The long timeout is narrowed to int, keeping its low 32 bits.
        final TrackerRequest<T> request = new TrackerRequest<>(target, method, (int) timeout);
        if (method == 1) request.setHeaders(params.getParams());
        request.setResponseParser(new ResponseParser() {
            @Override
            public Response<T> parse(NetworkResponse response) {
                // Any exception from convert becomes a PARSE error response instead of escaping
                // the worker thread.
                try {
                    return Response.success(handler.convert(response.data));
                } catch (Exception e) {
                    return Response.error(new TrackerError(TrackerError.PARSE, e.getMessage()));
                }
            }
        });
        handler.onPreExecute();
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Network.perform(request, new MainThreadDelivery<T>(handler));
            }
        });
    }
}
