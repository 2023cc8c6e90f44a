/*
 * Stack trace helpers for crash writing. They decide whether a Throwable is an OutOfMemoryError
 * and how little heap is left, render traces as text, print traces through a LineFilter, and pass
 * trace text on with a native file descriptor. createSummary wraps a dump's text into a small
 * thread summary.
 */
package com.ralnevan.insight.network;

import com.ralnevan.insight.nativecrash.NativeImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces: OOM checks, text, filtered printing, and writes through a native file descriptor. */
public final class CrashUtils {
    /** Below this much free heap an OOM is severe: the crash file is then written without Java allocations. */
    private static final long SEVERE_FREE_BYTES = 1024 * 1024;

    public static boolean isOutOfMemory(Throwable throwable) {
        // Walks the cause chain; a Throwable that is its own cause ends the walk.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            if (cause instanceof OutOfMemoryError) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSevereOutOfMemory(Throwable throwable) {
        Runtime runtime = Runtime.getRuntime();
        // Free means room left to grow: max heap minus used. With max 256 MB, total 250 MB and
        // free 4 MB, used is 246 MB and free is 10 MB, far above the 1 MB limit.
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        // Both must hold, so an OOM with more than 1 MB of headroom left is not severe.
        return isOutOfMemory(throwable) && free < SEVERE_FREE_BYTES;
    }

    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Prints the lines the filter accepts to the stream; returns the whole trace. */
    public static String printStackTrace(Throwable throwable, PrintStream stream, LineFilters.LineFilter filter) {
        String trace = getStackTraceString(throwable);
        // The filter sees each line without its "\n", and println adds a line separator back. The
        // returned text is the whole, unfiltered trace.
        for (String line : trace.split("\n")) {
            if (filter.accept(line)) {
                stream.println(line);
            }
        }
        stream.flush();
        return trace;
    }

    public static void writeStackTrace(Throwable throwable, int fd) {
        // The trace text is built as a Java string and then passed with the descriptor to
        // NativeImpl.a.
        NativeImpl.a(fd, getStackTraceString(throwable));
    }

    public static String stackTraceToString(StackTraceElement[] stack) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : stack) {
            // Each frame becomes "\tat frame\n", the frame format of printStackTrace; an empty
            // array gives "".
            text.append("\tat ").append(element).append('\n');
        }
        return text.toString();
    }

    /** A summary of the threads of a dump; from no dump, a summary of no threads. */
    public static JSONObject createSummary(String stack) {
        JSONObject summary = new JSONObject();
        JSONArray threads = new JSONArray();
        // thread_count is 1 with a dump and 0 without. The whole dump text is one entry and is not
        // split per thread.
        if (stack != null) {
            threads.put(stack);
        }
        try {
            summary.put("thread_count", threads.length());
            summary.put("threads", threads);
        } catch (Throwable ignored) {
        }
        return summary;
    }
}
