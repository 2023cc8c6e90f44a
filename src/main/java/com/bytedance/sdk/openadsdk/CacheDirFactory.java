/*
 * Answers whether a video load request's file is already on disk and how many bytes it holds, by
 * joining the request's cache directory with its file hash. getICacheDir ignores its kind argument
 * and returns a new, stateless ICacheDir on every call.
 */
package com.bytedance.sdk.openadsdk;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoLoadRequest;
import java.io.File;

/** The video cache directories, one per cache kind; a video is cached when its file is in the request's directory. */
public class CacheDirFactory {
    /** 0: the app's own storage (the only kind here). */
    public static int getCacheType() {
        return 0;
    }

    public static ICacheDir getICacheDir(int kind) {
        return new ICacheDir();
    }

    /** One video cache directory. */
    public static class ICacheDir {
        private File file(VideoLoadRequest request) {
            // Null when the request, its directory or its hash is missing; isCached then answers
            // false and getCachedSize 0.
            return request == null || request.getCacheDir() == null || request.getFileHash() == null ? null : new File(request.getCacheDir(), request.getFileHash());
        }

        /** Whether the request's video is cached. */
        public boolean isCached(VideoLoadRequest request) {
            File f = file(request);
            // isFile is false for a missing path and for a directory, so a directory that happens
            // to carry the hash's name does not count as cached.
            return f != null && f.isFile();
        }

        /** Bytes of the request's video in the cache. */
        public long getCachedSize(VideoLoadRequest request) {
            File f = file(request);
            return f != null && f.isFile() ? f.length() : 0L;
        }
    }
}
