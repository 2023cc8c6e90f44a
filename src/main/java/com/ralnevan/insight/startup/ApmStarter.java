/*
 * Starts the upload side once per process: the started flag, set under the class lock, makes every
 * later call return at once.
 */
package com.ralnevan.insight.startup;

import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.upload.CacheCleaner;
import com.ralnevan.insight.upload.ConfigUpdater;
import com.ralnevan.insight.upload.ReportQueue;
import com.ralnevan.insight.upload.UploadDispatcher;

/** Starts the upload side once: config fetch, the report queue's schedule, and the files left by earlier crashes. */
public final class ApmStarter {
    private static volatile boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        // The queue's schedule is set up on the calling thread. The rest runs in order on the
        // scheduler thread: the config fetch first, then trimming old files, then uploading the
        // crash files that remain.
        ReportQueue.getInstance().schedule();
        TaskExecutor.getScheduler().post(() -> {
            ConfigUpdater.update();
            CacheCleaner.getInstance().clean();
            UploadDispatcher.getInstance().uploadCrashFiles();
        });
    }
}
