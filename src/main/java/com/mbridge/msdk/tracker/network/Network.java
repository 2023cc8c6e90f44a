/*
 * Sends one tracker request synchronously. Execute repeats the connection as the request's retry
 * policy allows, open performs a single HTTP exchange and collects status, headers and body, and
 * perform maps that into a success or a typed error. The request's own listener is told first,
 * then the optional delivery callback.
 */
package com.mbridge.msdk.tracker.network;

import com.mbridge.msdk.tracker.TrackerRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Runs a request on the calling thread over HttpURLConnection and hands its outcome on. */
public final class Network {
    private Network() {
    }

    public static <T> void perform(TrackerRequest<T> request, ResponseDelivery<T> delivery) {
        Request<T> req = request;
        NetworkResponse networkResponse = null;
        Response<T> response;
        try {
            networkResponse = execute(req);
            // A reply outside 200 to 299 counts as a server error and is not retried, because open
            // returned normally.
            if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
                throw new TrackerError(TrackerError.SERVER, "HTTP " + networkResponse.statusCode);
            }
            response = req.parseNetworkResponse(networkResponse);
            // A parser that returns null is treated as a parse failure, not as a success with no
            // result.
            if (response == null) response = Response.error(new TrackerError(TrackerError.PARSE, "no result"));
        } catch (TrackerError e) {
            response = Response.error(e);
        } catch (RuntimeException e) {
            response = Response.error(new TrackerError(TrackerError.PARSE, String.valueOf(e.getMessage())));
        }
        if (response.isSuccess()) {
            req.deliverResponse(response.result);
            if (delivery != null) delivery.onSuccess(request, response, networkResponse);
        } else {
            if (req.getErrorListener() != null) req.getErrorListener().onErrorResponse(response.error);
            // networkResponse is null here when every attempt failed to connect, so delivery
            // implementations must not rely on it.
            if (delivery != null) delivery.onError(request, response, networkResponse);
        }
    }

    private static NetworkResponse execute(Request<?> request) throws TrackerError {
        RetryPolicy policy = request.getRetryPolicy();
        // One attempt plus the policy's retries, with negatives counted as zero; with no policy
        // there is a single attempt.
        int tries = 1 + (policy == null ? 0 : Math.max(0, policy.getMaxRetries()));
        TrackerError last = null;
        // Only connection-level failures repeat; any completed exchange returns on the first pass.
        for (int i = 0; i < tries; i++) {
            try {
                return open(request);
            } catch (SocketTimeoutException e) {
                // Timeouts get their own error type, so callers can tell them apart from other
                // connection failures.
                last = new TrackerError(TrackerError.TIMEOUT, String.valueOf(e.getMessage()));
            } catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException is grouped with IO failures under NO_CONNECTION.
                last = new TrackerError(TrackerError.NO_CONNECTION, String.valueOf(e.getMessage()));
            }
        }
        // tries is at least 1, so last holds the error of the final failed attempt.
        throw last;
    }

    private static NetworkResponse open(Request<?> request) throws IOException {
        // The URL is parsed on each attempt; a malformed one raises an IOException, which counts
        // as a connection failure and is retried.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // The request's timeout bounds both connecting and each read.
            conn.setConnectTimeout(request.getTimeoutMs());
            conn.setReadTimeout(request.getTimeoutMs());
            Map<String, String> headers = request.getContentHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    // Header entries with a null or empty name are skipped.
                    if (e.getKey() != null && !e.getKey().isEmpty()) conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Only method 1 sends a body, as POST; any other method is sent as GET.
            byte[] body = request.getMethod() == 1 ? request.getBody() : null;
            conn.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
            if (request.getMethod() == 1) {
                conn.setDoOutput(true);
                // For POST the output stream is opened and closed even when the body is null, so
                // an empty body is still sent.
                try (OutputStream out = conn.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            int status = conn.getResponseCode();
            List<Header> replyHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is dropped here.
                if (e.getKey() == null) continue;
                for (String v : e.getValue()) replyHeaders.add(new Header(e.getKey(), v));
            }
            // From status 400 up, the body comes from the error stream, which can be null; in that
            // case the body is an empty array.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = s.read(buf)) > 0; ) data.write(buf, 0, n);
                }
            }
            return new NetworkResponse(status, replyHeaders, data.toByteArray());
        } finally {
            // Disconnect runs whether or not the exchange threw.
            conn.disconnect();
        }
    }
}
