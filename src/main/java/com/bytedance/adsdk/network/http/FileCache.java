/*
 * Stores downloaded data as files under a directory supplied by a DirProvider. Each download is
 * first written under a temporary name and then renamed into place by commit(). openCached() looks
 * up a finished file for a name, checking the JSON-typed name before the ZIP-typed one, and
 * returns the type together with an open stream. Call save() and then commit() with the same name
 * and FileType. openCached() only looks up final names, never temporary ones.
 */
package com.bytedance.adsdk.network.http;

import android.util.Pair;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

    private final DirProvider dirProvider;

    public FileCache(DirProvider dirProvider) {
        this.dirProvider = dirProvider;
    }

    /**
     * Runs on every call to make the directory usable: a plain file in its place is deleted and
     * missing directories are created. The results of delete() and mkdirs() are not checked.
     */
    private File cacheDir() {
        File dir = dirProvider.getDir();
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Joins a fixed prefix, the name with every match of a pattern removed (replaceAll treats that
     * pattern as a regex), and either the temporary or the final suffix of the type.
     */
    private static String buildFileName(String name, FileType ext, boolean tmp) {
        return UnityPlayerActivity.adjustValue("") + name.replaceAll(UnityPlayerActivity.adjustValue(""), "")
                + (tmp ? ext.tempSuffix() : ext.toString());
    }

    /**
     * The JSON name is checked first, so when both files exist the JSON one is returned. Returns
     * null when neither exists.
     */
    private File findCachedFile(String name) throws FileNotFoundException {
        File jsonCache = new File(cacheDir(), buildFileName(name, FileType.JSON, false));
        if (jsonCache.exists()) {
            return jsonCache;
        }
        File zipCache = new File(cacheDir(), buildFileName(name, FileType.ZIP, false));
        if (zipCache.exists()) {
            return zipCache;
        }
        return null;
    }

    /**
     * Returns null when nothing is cached or the file can't be opened. The caller owns the
     * returned stream and must close it.
     */
    Pair<FileType, InputStream> openCached(String name) {
        try {
            File file = findCachedFile(name);
            if (file == null) {
                return null;
            }
            InputStream is = new FileInputStream(file);
            // The type is taken from the ending of the path, not from which lookup matched.
            FileType type = file.getAbsolutePath().endsWith(UnityPlayerActivity.adjustValue("")) ? FileType.ZIP : FileType.JSON;
            file.getAbsolutePath();
            return new Pair<>(type, is);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Copies the whole stream into the temporary file in 1024-byte chunks. Both streams are closed
     * even when copying fails, so the caller must not reuse the input stream. Returns the
     * temporary file.
     */
    File save(String name, InputStream is, FileType ext) throws IOException {

        String cacheFile = buildFileName(name, ext, true);
        File file = new File(cacheDir(), cacheFile);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            is.close();
        }
        return file;
    }

    // Renames the temporary file written by save() to its final name.
    void commit(String name, FileType fileType) {
        String cacheFile = buildFileName(name, fileType, true);
        File file = new File(cacheDir(), cacheFile);
        // The final path is the temporary absolute path with a fixed text removed. String.replace
        // matches that text literally, not as a regex. A failed renameTo is not reported to the
        // caller.
        String targetName = file.getAbsolutePath().replace(UnityPlayerActivity.adjustValue(""), "");
        File targetFile = new File(targetName);
        boolean result = file.renameTo(targetFile);
        targetFile.toString();
        if (!result) {
            file.getAbsolutePath();
            targetFile.getAbsolutePath();
        }
    }
}
