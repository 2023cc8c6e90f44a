/*
 * Accessor for a version directory that holds a single file instead of a resource folder, so it
 * never yields content.
 */
package com.bykv.vk.openvk.preload.geckox.cache.access;

import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class StubResourceAccessor extends BaseAccessor {
    public StubResourceAccessor(File file) {
        super(file);
    }

    @Override
    protected final InputStream open(File root, String path) throws IOException {
        // Canonicalizing may throw IOException for a malformed path; otherwise it logs and returns
        // null, so callers receive no stream.
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), new Object[]{UnityPlayerActivity.adjustValue(""), new File(path).getCanonicalPath()});
        return null;
    }

    @Override
    protected final boolean exists(File root, String path) throws IOException {
        // Called only for its possible IOException; the result is discarded, and the method always
        // reports false.
        new File(path).getCanonicalPath();
        return false;
    }
}
