/*
 * RequestQueue reports each batch here; on failure, code is the error type and sentTo is the
 * address used.
 */
package com.mbridge.msdk.tracker;

/** Outcome of one batch upload. */
interface ResponseCallback {
    void onSuccess(EventBatch batch);

    void onFailure(EventBatch batch, int code, String sentTo);
}
