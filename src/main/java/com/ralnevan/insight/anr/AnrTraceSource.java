/*
 * Reads the newest regular file in the trace folder as text and supplies it, along with the folder
 * path and a log tag, as a report source for the dispatcher.
 */
package com.ralnevan.insight.anr;

import com.ralnevan.insight.network.FileUtils;

import java.io.File;

/** The system's ANR trace folder, read for the newest trace when a new one is written there. */
public final class AnrTraceSource implements MessageDispatcher.ReportSource {
    public static final String SYSTEM_TRACE_DIR = "/data/anr";
    private final String tracePath;

    public AnrTraceSource(String tracePath) {
        this.tracePath = tracePath;
    }

    @Override
    public String getReport() {
        // listFiles returns null when the folder is missing or unreadable, and the loop treats
        // that as no files.
        File[] files = new File(tracePath).listFiles();
        File newest = null;
        for (int i = 0; files != null && i < files.length; i++) {
            // Only a strictly later time replaces the current pick, so on a tie the first file
            // listed wins; subfolders are skipped.
            if (files[i].isFile() && (newest == null || files[i].lastModified() > newest.lastModified())) {
                newest = files[i];
            }
        }
        try {
            // A folder with no files, or any read failure, yields null instead of an exception.
            return newest == null ? null : FileUtils.readText(newest.getAbsolutePath(), "\n");
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getTracePath() {
        return tracePath;
    }

    @Override
    public String getLogTag() {
        return "anr_trace";
    }
}
