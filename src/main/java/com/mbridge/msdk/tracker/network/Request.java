/*
 * Describes one HTTP call. Subclasses turn the raw NetworkResponse into a typed Response and
 * deliver the result. The timeout comes from the retry policy when one is set, otherwise from the
 * constructor, which defaults to 30000 ms. getBody builds a URL-encoded form body from the
 * getHeaders map, while getContentHeaders is a separate map.
 */
package com.mbridge.msdk.tracker.network;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** An HTTP request: method 0 GET, 1 POST; its getHeaders() map is sent as the form body of a POST. */
public abstract class Request<T> {
    private final int method;
    private final String url;
    private final int timeoutMs;

    public Request(int method, String url) {
        this(method, url, 30000);
    }

    public Request(int method, String url, int timeoutMs) {
        this.method = method;
        this.url = url;
        this.timeoutMs = timeoutMs;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMs() {
        RetryPolicy policy = getRetryPolicy();
        // A policy set by a subclass overrides the constructor value, so a policy that returns
        // 10000 wins over the default 30000.
        return policy != null ? policy.getTimeoutMs() : timeoutMs;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public boolean shouldCache() {
        return false;
    }

    /** HTTP headers of the request. */
    public Map<String, String> getContentHeaders() {
        return null;
    }

    /** The request's parameters. */
    protected Map<String, String> getHeaders() {
        return null;
    }

    public byte[] getBody() {
        Map<String, String> params = getHeaders();
        // No parameters means no body at all: the result is null, not an empty array.
        if (params == null || params.isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or value are dropped whole, so {a=1, b=null} encodes as a=1.
            if (e.getKey() == null || e.getValue() == null) continue;
            // The separator goes before every pair except the first, so skipped entries never
            // leave a stray or trailing ampersand.
            if (sb.length() > 0) sb.append('&');
            // URLEncoder uses form encoding, so spaces become plus signs and reserved characters
            // become percent escapes; for example, "a b&c" becomes a+b%26c.
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public ErrorListener getErrorListener() {
        return null;
    }

    public RetryPolicy getRetryPolicy() {
        return null;
    }

    public interface ErrorListener {
        void onErrorResponse(TrackerError error);
    }
}
