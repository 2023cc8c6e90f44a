/*
 * Routes resource lookups to per-channel caches that share one root directory, keyed by the part
 * of a path before the first separator. The constructor fixes the root from the access key, either
 * under the app's files directory or under a given directory. openStream, exists and
 * getVersionCount check the closed flag and the path, then find or create the channel's
 * ChannelCache and delegate to it. close runs once, releasing every cached channel and emptying
 * the map, after which those three calls throw.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheManager {
    /**
     * Channel name to its cache; every access synchronizes on the map itself, because a lookup may
     * insert a new entry.
     */
    private final Map<String, ChannelCache> caches;
    private String rootDir;
    /**
     * Set only by close; openStream, exists and getVersionCount check it first and throw once it
     * is true.
     */
    private AtomicBoolean closed;

    public CacheManager(Context context, String accessKey, File rootDir) {
        this.closed = new AtomicBoolean(false);
        this.caches = new HashMap<>();
        // A null or empty key is rejected because the key names the per-key subdirectory that
        // holds all channels.
        if (TextUtils.isEmpty(accessKey)) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else if (rootDir == null) {
            // With no explicit root, the path is the app files directory, then a fixed folder
            // name, then the access key.
            this.rootDir = new File(context.getFilesDir(), UnityPlayerActivity.adjustValue("") + File.separator + accessKey).getAbsolutePath();
        } else {
            this.rootDir = new File(rootDir, accessKey).getAbsolutePath();
        }
    }

    /**
     * The channel is the text before the first separator; for example, a separator at index 2
     * makes the first two characters the channel. A path without a separator throws. The
     * create-if-absent step runs under the map lock, so concurrent callers for one channel get the
     * same ChannelCache.
     */
    private ChannelCache getChannelCache(String path) {
        int index = path.indexOf(UnityPlayerActivity.adjustValue(""));
        if (index == -1) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue("") + path);
        }
        String channel = path.substring(0, index);
        ChannelCache channelCache;
        synchronized (this.caches) {
            channelCache = this.caches.get(channel);
            if (channelCache == null) {
                channelCache = new ChannelCache(this.rootDir, channel);
                this.caches.put(channel, channelCache);
            }
        }
        return channelCache;
    }

    public final InputStream openStream(String path) throws Exception {
        if (this.closed.get()) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else if (TextUtils.isEmpty(path)) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else {
            // The path must start with the channel and its separator, because ChannelCache strips
            // that prefix by length before the lookup.
            return getChannelCache(path.trim()).openStream(path);
        }
    }

    public final String getRootDir() {
        return this.rootDir;
    }

    public final int getVersionCount(String path) throws Exception {
        if (this.closed.get()) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else if (TextUtils.isEmpty(path)) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else {
            return getChannelCache(path.trim()).getVersionCount(path);
        }
    }

    /**
     * Returns a copy for the channels touched so far. A channel never resolved maps to null, and a
     * channel with no installed version maps to -1. Unlike the lookup methods, it does not check
     * the closed flag.
     */
    public final Map<String, Long> getVersions() {
        Map<String, Long> hashMap = new HashMap<>();
        synchronized (this.caches) {
            Collection<ChannelCache> values = this.caches.values();
            if (values == null) {
                return hashMap;
            }
            for (ChannelCache channelCache : values) {
                hashMap.put(channelCache.getChannel(), channelCache.getVersion());
            }
        }
        return hashMap;
    }

    /**
     * getAndSet lets only the first caller release, even under concurrent calls; clearing the map
     * afterwards drops every ChannelCache.
     */
    public final void close() throws Exception {
        if (!this.closed.getAndSet(true)) {
            GeckoLogger.d(UnityPlayerActivity.adjustValue(""), UnityPlayerActivity.adjustValue(""));
            synchronized (this.caches) {
                for (ChannelCache channelCache : this.caches.values()) {
                    channelCache.release();
                }
                this.caches.clear();
            }
        }
    }

    public final boolean exists(String path) throws Exception {
        if (this.closed.get()) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else if (TextUtils.isEmpty(path)) {
            throw new RuntimeException(UnityPlayerActivity.adjustValue(""));
        } else {
            return getChannelCache(path.trim()).exists(path);
        }
    }
}
