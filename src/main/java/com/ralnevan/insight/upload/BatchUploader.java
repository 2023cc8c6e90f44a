/*
 * Sends a batch body to the batch path through UploadDispatcher.request. Any Throwable is logged
 * and turned into false, so true means request returned normally.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.ApmLog;

/** Sends a batch of queued reports. */
public final class BatchUploader {
    static final String BATCH_PATH = "/monitor/batch";
    private static final BatchUploader INSTANCE = new BatchUploader();

    public static BatchUploader getInstance() {
        return INSTANCE;
    }

    public boolean upload(String body) {
        try {
            UploadDispatcher.request(BATCH_PATH, body);
            return true;
        } catch (Throwable e) {
            ApmLog.error(e);
            return false;
        }
    }
}
