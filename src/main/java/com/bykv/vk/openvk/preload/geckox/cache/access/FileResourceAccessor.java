/*
 * Serves resources as regular files from a fixed subfolder of the root it is given, refusing any
 * path that escapes the root.
 */
package com.bykv.vk.openvk.preload.geckox.cache.access;

import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileResourceAccessor extends BaseAccessor {
    public FileResourceAccessor(File file) {
        super(file);
    }

    @Override
    protected final InputStream open(File root, String path) throws IOException {
        // Canonical paths resolve "." and ".." segments and links, so a path like "../../x" lands
        // above the root and fails the prefix test. Appending the separator stops a sibling
        // directory whose name merely starts with the root's name from matching.
        File file = new File(root, UnityPlayerActivity.adjustValue("") + File.separator + path);
        // Reject paths that resolve outside the resource directory.
        if (file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            GeckoLogger.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""), file.getAbsolutePath());
            return new FileInputStream(file.getCanonicalFile());
        }
        throw new IOException(UnityPlayerActivity.adjustValue(""));
    }

    @Override
    protected final boolean exists(File root, String path) throws IOException {
        // Only checks existence, so a missing file gives false rather than an exception.
        return new File(root, UnityPlayerActivity.adjustValue("") + File.separator + path).exists();
    }
}
