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
    protected final InputStream open(File file, String str) throws IOException {
        File file2 = new File(file, UnityPlayerActivity.adjustValue("") + File.separator + str);
        // Reject paths that resolve outside the resource directory.
        if (file2.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
            GeckoLogger.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""), file2.getAbsolutePath());
            return new FileInputStream(file2.getCanonicalFile());
        }
        throw new IOException(UnityPlayerActivity.adjustValue(""));
    }

    @Override
    protected final boolean exists(File file, String str) throws IOException {
        return new File(file, UnityPlayerActivity.adjustValue("") + File.separator + str).exists();
    }
}
