/*
 * Builds the tracker's network request on top of the package's Request class. Parsing is delegated
 * to the ResponseParser given through setResponseParser, and deliverResponse hands the parsed
 * result to the success listener, while errors go to the stored error listener. getHeaders returns
 * whatever setHeaders last stored, the content headers are a fixed form-urlencoded and UTF-8 pair,
 * caching is off, and the retry policy is created on first request.
 */
package com.mbridge.msdk.tracker;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import com.mbridge.msdk.tracker.network.DefaultRetryPolicy;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Request;
import com.mbridge.msdk.tracker.network.Response;
import com.mbridge.msdk.tracker.network.RetryPolicy;

public class TrackerRequest<T> extends Request<T> {
    private Response.SuccessListener<T> successListener;

    private Map<String, String> headers;

    private Request.ErrorListener errorListener;

    private DefaultRetryPolicy retryPolicy;

    private ResponseParser responseParser;

    public TrackerRequest(String url, int method) {
        super(method, url);
    }

    public TrackerRequest(String url, int method, int timeOut) {
        super(method, url, timeOut);
    }

    public Response.SuccessListener<T> getSuccessListener() {
        return successListener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // setResponseParser() must be called before a response arrives, because no parser is
        // created by default.
        return responseParser.parse(response);
    }

    public void setErrorListener(Request.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setSuccessListener(Response.SuccessListener<T> successListener) {
        this.successListener = successListener;
    }

    public void setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    @Override
    protected void deliverResponse(T response) {
        // The result is forwarded only when a listener is set; a request without one drops the
        // parsed response.
        successListener = getSuccessListener();
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    public void setHeaders(Map<String,String> headers) {
        this.headers = headers;
    }

    /**
     * 是否需要缓存
     *
     * @return false-不需要缓存
     */
    @Override
    public boolean shouldCache() {
        return false;
    }

    /**
     * 返回header
     *
     * @return header
     */
    @Override
    public Map<String, String> getContentHeaders() {
        Map<String, String> gHeaderMap = new HashMap<>();
        gHeaderMap.put(UnityPlayerActivity.adjustValue(""), "application/x-www-form-urlencoded");
        gHeaderMap.put(UnityPlayerActivity.adjustValue(""), "UTF-8");
        return gHeaderMap;
    }

    /**
     * 返回header
     *
     * @return header
     */
    @Override
    protected Map<String, String> getHeaders() {
        // Returns the map from setHeaders as stored, or null if setHeaders was never called.
        return headers;
    }

    @Override
    public Request.ErrorListener getErrorListener() {
        return this.errorListener;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // The policy is built on first use with the arguments 30000 and 0, then reused for this
        // request.
        if (TrackerUtils.isNull(retryPolicy)) {
            retryPolicy = new DefaultRetryPolicy(30000, 0);
        }

        return retryPolicy;
    }
}
