/*
 * Receives the end of a queued call: onResponse gets the answer, and reading it may throw
 * IOException; onFailure gets the error.
 */
package com.bytedance.sdk.component.http.client;

import java.io.IOException;

/** Answer of a queued call. */
public interface NetCallback {
    void onResponse(Call call, Response response) throws IOException;

    void onFailure(Call call, IOException e);
}
