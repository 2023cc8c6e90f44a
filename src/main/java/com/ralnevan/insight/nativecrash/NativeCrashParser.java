/*
 * Turns each file in the native folder into a JSON entry holding its name, its text, and whether a
 * file of the same name exists in the dump folder.
 */
package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.network.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/** Reads the native crash files left in the native folder, and names the dumps beside them. */
public final class NativeCrashParser {
    public static JSONArray parse(File nativeDir, File dumpDir) {
        JSONArray crashes = new JSONArray();
        // listFiles gives null for a missing or unreadable folder; the loop condition then yields
        // an empty array.
        File[] files = nativeDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // A file that fails to read is skipped on its own, so one bad file does not lose the
            // others.
            try {
                JSONObject crash = new JSONObject();
                crash.put("name", files[i].getName());
                crash.put("content", FileUtils.readText(files[i].getAbsolutePath(), "\n"));
                crash.put("dump", new File(dumpDir, files[i].getName()).exists());
                crashes.put(crash);
            } catch (Throwable ignored) {
            }
        }
        return crashes;
    }
}
