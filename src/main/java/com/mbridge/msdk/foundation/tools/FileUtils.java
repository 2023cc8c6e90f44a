/*
 * Writes and reads whole files and empties the SDK's resource and page cache folders.
 */
package com.mbridge.msdk.foundation.tools;

import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Small file helpers of the SDK's cache folders. */
public class FileUtils {
    public static boolean writeToFile(byte[] data, File file) {
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, opening the stream throws and
        // the method returns false.
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readFileContent(File file) {
        try {
            // A missing or unreadable file gives null, not "".
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void cleanDirectory(String path) {
        // Empties the folder depth-first, deleting files and subfolders but keeping the folder
        // itself. A null path, a missing folder or a plain file does nothing.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) cleanDirectory(f.getPath());
            f.delete();
        }
    }

    // Empties the SDK's resource and page caches.
    public static void cleanCache() {
        cleanDirectory(DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_RES));
        cleanDirectory(DirectoryManager.getDirectoryPath(DirectoryType.MBRIDGE_700_HTML));
    }
}
