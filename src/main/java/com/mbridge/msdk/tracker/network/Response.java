/*
 * Carries the outcome of parsing one reply. The constructor is private, so only the two factories
 * build it, and each sets exactly one of result and error.
 */
package com.mbridge.msdk.tracker.network;

/** A parsed reply: its result, or the error that stopped it. */
public class Response<T> {
    public final T result;
    public final TrackerError error;

    private Response(T result, TrackerError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(TrackerError error) {
        return new Response<>(null, error);
    }

    /**
     * Success depends only on a missing error, so success(null) still counts as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }
}
