/*
 * Static file helpers used by the cleaner, the version lookups, the downloader and the unzipper.
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    // Deletes a file or a whole directory tree.
    public static void delete(File file) {
        // Children go first because File.delete removes a directory only once it is empty. For a
        // plain file, listFiles gives null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    // The highest version among the sub-directories whose names are numbers, or null if there is none.
    public static Long getLatestVersion(File dir) {
        File[] children = dir.listFiles();
        Long latest = null;
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (!child.isDirectory()) {
                continue;
            }
            try {
                // Example: sub-directories 3, 12 and 7--full give 12. The last one fails parsing
                // and is skipped.
                long version = Long.parseLong(child.getName());
                if (latest == null || version > latest) {
                    latest = version;
                }
            } catch (NumberFormatException ignored) {
                // a working or foreign directory
            }
        }
        return latest;
    }

    public static boolean isBelow(File base, File file) throws IOException {
        // The added separator keeps /a/bc from counting as below /a/b, and it also means base is
        // not below itself.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }
}
