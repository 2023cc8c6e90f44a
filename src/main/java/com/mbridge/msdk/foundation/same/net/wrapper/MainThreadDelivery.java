/*
 * Delivers tracker network results to a ResponseListener on the Android main thread. Each callback
 * logs on the calling thread, then posts a Runnable to a Handler bound to the main Looper. There
 * the tracker response becomes a NetResult on success, or a NetException with a mapped error code
 * on failure, and is passed to the listener. Exceptions thrown by the conversion or by the
 * listener are caught and logged inside the Runnable, so they never reach the main looper.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.toolbox.ResponseInfo;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Response;
import com.mbridge.msdk.tracker.network.ResponseDelivery;
import com.mbridge.msdk.tracker.network.TrackerError;
import com.mbridge.msdk.tracker.TrackerRequest;
import com.unity3d.player.UnityPlayerActivity;

public class MainThreadDelivery<T> implements ResponseDelivery<T> {
    /**
     * May be null; both callbacks then only log and deliver nothing.
     */
    private final ResponseListener<T> listener;
    private final Handler mainHandler;

    public MainThreadDelivery(ResponseListener<T> responseListener) {
        this.listener = responseListener;
        // Bound to the main looper whatever thread builds this object, so posted work always runs
        // on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private NetResult buildResponse(Response<T> response, NetworkResponse networkResponse) {
        // A null response yields a null NetResult, which the listener still receives.
        if (response == null) {
            return null;
        }
        // networkResponse must be non-null here; a null one throws inside the posted Runnable and
        // is logged instead of delivered.
        return NetResult.success(response.result, new ResponseInfo(networkResponse.statusCode, networkResponse.headers, networkResponse.data));
    }

    // Maps tracker error types to the SDK's network error codes
    private NetException buildError(TrackerError trackerError, NetworkResponse networkResponse) {
        // With no error, the listener's onError receives null.
        if (trackerError == null) {
            return null;
        }
        int errorType;
        // Without a network response, the exception carries status 0 and null headers and body.
        ResponseInfo responseInfo = networkResponse != null ? new ResponseInfo(networkResponse.statusCode, networkResponse.headers, networkResponse.data) : new ResponseInfo(0, null, null);
        // Example: a TIMEOUT error becomes code 6 and a SERVER error becomes 880041; NO_CONNECTION
        // and raw type 5 both map to 8.
        if (trackerError.getErrorType() == TrackerError.UNKNOWN) {
            errorType = 2;
        } else if (trackerError.getErrorType() == TrackerError.TIMEOUT) {
            errorType = 6;
        } else if (trackerError.getErrorType() == TrackerError.NO_CONNECTION) {
            errorType = 8;
        } else if (trackerError.getErrorType() == TrackerError.SERVER) {
            errorType = 880041;
        } else if (trackerError.getErrorType() == 5) {
            errorType = 8;
        } else if (trackerError.getErrorType() == TrackerError.PARSE) {
            errorType = 15;
        } else if (trackerError.getErrorType() == 7) {
            errorType = 7;
        } else if (trackerError.getErrorType() == 8) {
            errorType = 10;
        } else {
            // Type 9 maps to 4, and any type not matched above falls back to 2, the same code
            // UNKNOWN gets.
            errorType = trackerError.getErrorType() == 9 ? 4 : 2;
        }
        return new NetException(errorType, responseInfo, trackerError.getMessage());
    }

    @Override
    public void onSuccess(TrackerRequest<T> trackerRequest, final Response<T> response, final NetworkResponse networkResponse) {
        StringBuilder stringBuilder = new StringBuilder(UnityPlayerActivity.adjustValue(""));
        // response is read before posting, so a null response throws on the caller's thread and
        // never reaches the listener.
        stringBuilder.append(response.result);
        LogUtil.i(UnityPlayerActivity.adjustValue(""), stringBuilder.toString());
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MainThreadDelivery.this.listener != null) {
                        MainThreadDelivery.this.listener.onSuccess(MainThreadDelivery.this.buildResponse(response, networkResponse));
                    }
                } catch (Exception e) {
                    LogUtil.e(UnityPlayerActivity.adjustValue(""), "", e);
                }
            }
        });
    }

    @Override
    public void onError(TrackerRequest<T> trackerRequest, final Response<T> response, final NetworkResponse networkResponse) {
        StringBuilder stringBuilder = new StringBuilder(UnityPlayerActivity.adjustValue(""));
        // Both response and response.error must be non-null here; the log line is the error type
        // followed by its message.
        stringBuilder.append(response.error.getErrorType());
        stringBuilder.append(UnityPlayerActivity.adjustValue(""));
        stringBuilder.append(response.error.getMessage());
        LogUtil.i(UnityPlayerActivity.adjustValue(""), stringBuilder.toString());
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MainThreadDelivery.this.listener != null) {
                        // The error conversion runs on the main thread, using the response objects
                        // the Runnable captured as final locals.
                        MainThreadDelivery.this.listener.onError(MainThreadDelivery.this.buildError(response.error, networkResponse));
                    }
                } catch (Exception e) {
                    LogUtil.e(UnityPlayerActivity.adjustValue(""), "", e);
                }
            }
        });
    }
}
