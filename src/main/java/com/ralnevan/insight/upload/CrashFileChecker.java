/*
 * A volatile flag, true from the start, that UploadDispatcher.uploadCrashFiles clears while it
 * works and sets again however its pass ends.
 */
package com.ralnevan.insight.upload;

/** Whether the upload of the crash folder's files is done (a crash waits for it). */
public final class CrashFileChecker {
    private static volatile boolean finished = true;

    public static boolean isFinished() {
        return finished;
    }

    static void setFinished(boolean done) {
        finished = done;
    }
}
