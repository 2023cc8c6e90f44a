/*
 * One upload batch as the engine sees it: its retry count, its event type, and a factory for the
 * Runnable that sends it again.
 */
package com.bytedance.sdk.component.eventlog.api.upload;

import org.json.JSONObject;

/** A batch of events the engine uploads: its tries so far, its type, and the task that (re)sends it. */
public interface UploadCallback {
    int getRetryCount();

    String getEventType();

    Runnable createRetryTask(JSONObject sdkInfo, Object allowed);
}
