/*
 * Keeps decoded bitmaps in an LruCache sized in bytes, so the least recently used images are
 * dropped once the total passes maxBytes. Null keys and bitmaps are ignored here, since LruCache
 * rejects nulls.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images in memory by cache key, bounded by their byte size. */
public class BitmapCache {
    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // An entry's size is its byte count: a 100x100 ARGB_8888 bitmap counts 40000.
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
