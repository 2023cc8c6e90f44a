/*
 * Trims the crash and dump folders by age and by count; the pending and native folders are not
 * touched.
 */
package com.ralnevan.insight.upload;

import android.content.Context;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.network.CrashDirs;
import com.ralnevan.insight.network.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** Keeps the crash and dump folders small: entries older than a week go, and all but the newest 20. */
public final class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();
    private static final long MAX_AGE_MILLIS = 7L * 24 * 3600 * 1000;
    private static final int MAX_ENTRIES = 20;

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clean() {
        Context context = ApmInsight.getContext();
        clean(CrashDirs.getCrashDir(context));
        clean(CrashDirs.getDumpDir(context));
    }

    private static void clean(File dir) {
        File[] entries = dir.listFiles();
        // A missing folder gives null, and there is nothing to do.
        if (entries == null) {
            return;
        }
        // Sorting newest first means the kept 20 are the most recent; with 25 entries, the last 5
        // are deleted even if fresh.
        Arrays.sort(entries, Comparator.comparingLong(File::lastModified).reversed());
        long now = System.currentTimeMillis();
        for (int i = 0; i < entries.length; i++) {
            // An entry older than seven days is deleted wherever it ranks, and FileUtils.delete
            // removes folders with all their contents.
            if (i >= MAX_ENTRIES || now - entries[i].lastModified() > MAX_AGE_MILLIS) {
                FileUtils.delete(entries[i]);
            }
        }
    }
}
