/*
 * Runnable meant for a background thread. It asks the engine's callback for an upload task built
 * from the SDK's info and the allowed flag, and runs that task on the same thread. It then counts
 * the result under the upload stage.
 */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.component.eventlog.api.upload.UploadCallback;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkInfoHelper;

/** Runs the engine's upload of a batch (allowed or held back) and counts the outcome. */
public class EventUploadTask implements Runnable {
    private final boolean allowed;
    private final UploadCallback callback;

    public EventUploadTask(boolean allowed, UploadCallback callback) {
        this.allowed = allowed;
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable upload = callback.createRetryTask(SdkInfoHelper.getSdkInfo(AppContext.get()), allowed);
        if (upload != null) {
            upload.run();
        }
        // Counted with the allowed flag whatever the upload did, and also when no task came back;
        // if the upload throws, nothing is counted.
        EventMonitor.markResult(EventMonitor.STAGE_UPLOAD, allowed);
    }
}
