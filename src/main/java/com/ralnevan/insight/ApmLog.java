/*
 * Sends the monitor's messages to logcat under one tag. The log, error and logWarning calls also
 * append them to a file in the app's files folder; debug and print reach logcat only. The file
 * writer is opened lazily, kept open between writes, and reopened whenever the path changes, all
 * under the class lock. Any failure while writing to the file is swallowed, so these calls do not
 * throw for file trouble.
 */
package com.ralnevan.insight;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/** The monitor's own log: logcat, plus a log file that goes with the reports. */
public final class ApmLog {
    private static final String TAG = "ApmInsight";
    /** Lines of a stack block that a report keeps. */
    private static final int MAX_LINES = 200;
    /**
     * Opened on the first append and then reused. writerFile records which file it writes, so a
     * changed path triggers a reopen.
     */
    private static Writer writer;
    private static File writerFile;

    public static void log(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
        append(tag + ": " + message);
    }

    public static void log(Object message) {
        log(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
        // The full stack trace text, including its causes, becomes the file entry.
        append(Log.getStackTraceString(throwable));
    }

    public static void logWarning(Throwable throwable) {
        Log.w(TAG, "warning", throwable);
        append(Log.getStackTraceString(throwable));
    }

    /**
     * Shares the class lock with append, so a flush never runs in the middle of a write.
     */
    public static synchronized void flush() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /** The first lines of a block, at most MAX_LINES. */
    public static JSONArray truncate(JSONArray lines) {
        // Short arrays are returned as they are, not copied. A longer array becomes a new array of
        // its first 200 entries, so 250 lines become 200.
        if (lines.length() <= MAX_LINES) {
            return lines;
        }
        JSONArray cut = new JSONArray();
        for (int i = 0; i < MAX_LINES; i++) {
            cut.put(lines.opt(i));
        }
        return cut;
    }

    public static File getLogFile() {
        Context context = ApmInsight.getContext();
        // Throws before ApmInsight.init because the context is still null then; append catches
        // this, so early lines reach logcat only.
        return new File(context.getFilesDir(), "insight/apm.log");
    }

    private static synchronized void append(String line) {
        try {
            File file = getLogFile();
            // The writer is also reopened when an earlier open failed and left it null.
            if (writer == null || !file.equals(writerFile)) {
                closeQuietly(writer);
                // Creates the insight folder first, because FileWriter does not create missing
                // parent folders.
                file.getParentFile().mkdirs();
                // Opened in append mode, so lines from earlier runs are kept.
                writer = new FileWriter(file, true);
                writerFile = file;
            }
            writer.write(line + '\n');
        } catch (Throwable ignored) {
        }
    }
}
