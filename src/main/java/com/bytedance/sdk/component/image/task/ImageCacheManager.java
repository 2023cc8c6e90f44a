/*
 * Gives the load steps their memory cache and decoder. Every request and task gets the same single
 * BitmapCache and BitmapDecoder, and getAllCaches lists that one cache.
 */
package com.bytedance.sdk.component.image.task;

import com.bytedance.sdk.component.image.BitmapCache;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.task.decode.BitmapDecoder;

import java.util.Collection;
import java.util.Collections;

/** The memory caches and the decoder of the load steps. */
public class ImageCacheManager {
    private final BitmapCache cache;
    private final BitmapDecoder decoder = new BitmapDecoder();

    public ImageCacheManager(BitmapCache cache) {
        this.cache = cache;
    }

    public BitmapDecoder getDecoder(ImageTask task) {
        return decoder;
    }

    public BitmapCache getCache(ImageRequest request) {
        return cache;
    }

    public Collection<BitmapCache> getAllCaches() {
        return Collections.singletonList(cache);
    }
}
