/*
 * Lazily resolves one channel's newest installed version directory and serves reads from it
 * through an accessor chosen by what that directory contains. getVersionDir finds the latest
 * version under a per-channel file lock and memoizes both the version and the directory, with -1
 * recording that none exists. getAccessor builds on that result once per instance. release, run
 * once, drops the hold taken on the version's files and then runs the channel cleaner on the
 * channel directory.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import com.bykv.vk.openvk.preload.geckox.cache.access.BaseAccessor;
import com.bykv.vk.openvk.preload.geckox.cache.access.FileResourceAccessor;
import com.bykv.vk.openvk.preload.geckox.cache.access.StubResourceAccessor;
import com.bykv.vk.openvk.preload.geckox.clean.ChannelCleaner;
import com.bykv.vk.openvk.preload.geckox.fs.FileLock;
import com.bykv.vk.openvk.preload.geckox.fs.FileOps;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

final class ChannelCache {
    /**
     * Non-null only after a version was found and a path inside it was passed to FileOps.acquire.
     */
    private volatile File versionDir;
    private AtomicBoolean closed = new AtomicBoolean(false);
    private String rootDir;
    private String channel;
    /**
     * null means not looked up yet, -1 means looked up with no version installed, and any other
     * value is the version in use.
     */
    private volatile Long version;
    /**
     * Built at most once; later calls reuse it even if the directory contents change.
     */
    private volatile BaseAccessor accessor;

    ChannelCache(String rootDir, String channel) {
        this.rootDir = rootDir;
        this.channel = channel;
    }

    // Strips the channel prefix and the following separator from a resource path.
    private static String removeChannel(String channel, String path) {
        // Assumes the path begins with this channel plus a one-character separator; for a channel
        // of length 2, the first 3 characters are dropped.
        return path.substring(channel.length() + 1);
    }

    /**
     * synchronized so concurrent callers share a single accessor instead of each building one.
     */
    private synchronized BaseAccessor getAccessor(String channel) throws Exception {
        if (this.accessor != null) {
            return this.accessor;
        }
        File versionDir = getVersionDir(channel);
        if (versionDir == null) {
            // A channel with no installed version surfaces as FileNotFoundException.
            throw new FileNotFoundException(UnityPlayerActivity.adjustValue("") + channel);
        } else {
            File file = new File(versionDir, UnityPlayerActivity.adjustValue(""));
            File file2 = new File(versionDir, UnityPlayerActivity.adjustValue(""));
            // A directory entry takes priority and serves real files. Otherwise a regular-file
            // entry selects the stub accessor. If neither is present, it throws with the version
            // path.
            if (file2.exists() && file2.isDirectory()) {
                this.accessor = new FileResourceAccessor(versionDir);
            } else if (!file.exists() || !file.isFile()) {
                throw new RuntimeException(UnityPlayerActivity.adjustValue("") + versionDir.getAbsolutePath());
            } else {
                this.accessor = new StubResourceAccessor(versionDir);
            }
            return this.accessor;
        }
    }

    private synchronized File getVersionDir(String channel) throws Exception {
        if (this.versionDir != null) {
            return this.versionDir;
        } else if (this.version != null && this.version.longValue() == -1) {
            return null;
        } else {
            // The lock file sits inside the channel directory; the version scan and the acquire
            // both happen while it is held, and finally always unlocks it.
            FileLock fileLock = FileLock.lock(this.rootDir + File.separator + channel + File.separator + UnityPlayerActivity.adjustValue(""));
            try {
                if (this.version == null) {
                    this.version = FileUtils.getLatestVersion(new File(this.rootDir, channel));
                }
                if (this.version == null) {
                    this.version = Long.valueOf(-1);
                    return null;
                }
                // Builds root/channel/version/entry; the parent becomes the version directory, and
                // the entry itself is what gets acquired.
                File dir = new File(this.rootDir, File.separator + channel + File.separator + this.version + File.separator + UnityPlayerActivity.adjustValue(""));
                this.versionDir = dir.getParentFile();
                FileOps.acquire(dir.getAbsolutePath());
                return this.versionDir;
            } finally {
                fileLock.unlock();
            }
        }
    }

    final InputStream openStream(String path) throws Exception {
        return getAccessor(this.channel).getInputStream(removeChannel(this.channel, path));
    }

    final Long getVersion() {
        return this.version;
    }

    final String getChannel() {
        return this.channel;
    }

    final boolean exists(String path) throws Exception {
        return getAccessor(this.channel).contains(removeChannel(this.channel, path));
    }

    /**
     * Counts the entries in a fixed subdirectory of the version directory and subtracts one, so 4
     * entries give 3. A missing or empty directory, or any exception, gives 0. The path argument
     * is not used.
     */
    public final int getVersionCount(String path) {
        try {
            File versionDir = getVersionDir(this.channel);
            File file = new File(versionDir, UnityPlayerActivity.adjustValue(""));
            if (file.exists() && file.isDirectory()) {
                int length = file.listFiles().length;
                if (length > 0) {
                    return length - 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs once. Under the channel lock it releases the hold on the version's files. A channel
     * whose version was never resolved returns inside the try, so it is unlocked but not cleaned.
     * Cleaning runs only after the lock is freed.
     */
    final void release() throws Exception {
        if (!this.closed.getAndSet(true)) {
            FileLock fileLock = FileLock.lock(this.rootDir + File.separator + this.channel + File.separator + UnityPlayerActivity.adjustValue(""));
            GeckoLogger.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""));
            try {
                if (this.versionDir == null) {
                    return;
                }
                FileOps.release(this.versionDir.getAbsolutePath() + File.separator + UnityPlayerActivity.adjustValue(""));
            } finally {
                fileLock.unlock();
            }
            ChannelCleaner.clean(this.rootDir + File.separator + this.channel);
        }
    }
}
