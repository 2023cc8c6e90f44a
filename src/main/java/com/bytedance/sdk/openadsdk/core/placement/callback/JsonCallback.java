/*
 * Receives the start, success or error of building a report's placement JSON.
 */
package com.bytedance.sdk.openadsdk.core.placement.callback;

/** Told how building the placement JSON of a report went. */
public interface JsonCallback {
    void onStart(String placement);

    void onSuccess(String callback);

    void onError(int code, String message, String callback);
}
