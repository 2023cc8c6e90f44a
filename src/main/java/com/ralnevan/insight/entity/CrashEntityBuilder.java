/*
 * Static helpers that make pieces of a report and pass a finished one on. collectExtras snapshots
 * the live threads, createHeader fills a fresh header from the app context, toLines splits text on
 * newlines, and dispatch attaches those lines to a report before giving it to an EntityListener.
 */
package com.ralnevan.insight.entity;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.network.CrashHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/** Pieces of reports: crash extras, batch headers, stack lines, and the hand-off of a finished report. */
public final class CrashEntityBuilder {
    /** Takes a finished report. */
    public interface EntityListener {
        void accept(JSONObject json);
    }

    /** The other live threads at the crash, "name (state)" each, and the crash folder. */
    public static JSONArray collectExtras(Throwable throwable, Thread crashThread, File crashDir) {
        // The folder name goes in first, so the array always holds at least one entry.
        JSONArray extras = new JSONArray();
        extras.put("dir: " + crashDir.getName());
        // Only the key set of getAllStackTraces is used; the stacks themselves are not kept.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread != crashThread) {
                extras.put(thread.getName() + " (" + thread.getState() + ")");
            }
        }
        return extras;
    }

    /** The header of a batch sent for the given queue key. */
    public static JSONObject createHeader(Object key) {
        // The key is never read, so every batch gets the same facts from the app context.
        JSONObject header = new JSONObject();
        CrashHeader.fill(ApmInsight.getContext(), header);
        return header;
    }

    public static JSONArray toLines(String text) {
        JSONArray lines = new JSONArray();
        if (text != null) {
            // The split is on "\n" only, so a "\r" before it stays on the line. String.split drops
            // trailing empty strings, so "a\nb\n\n" gives two lines.
            for (String line : text.split("\n")) {
                lines.put(line);
            }
        }
        return lines;
    }

    /** Adds the stack lines to the report and hands it to the listener. */
    public static void dispatch(JSONObject json, JSONArray lines, EntityListener listener) {
        // If the put fails, the lines are left off but the listener is still called.
        try {
            json.put("stack_lines", lines);
        } catch (JSONException ignored) {
        }
        listener.accept(json);
    }
}
