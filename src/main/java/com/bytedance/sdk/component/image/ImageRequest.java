/*
 * Describes one image to load. Its setters chain, and the load steps read the result, as does
 * anything reading it through CacheKeyRequest. Defaults are size 0x0, TYPE_ANY, ARGB_8888, and
 * cache and fetch both on.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.kU.CacheKeyRequest;

/** What to load: the url, the wanted size and format, the load type and which caches and steps to use. */
public class ImageRequest implements CacheKeyRequest {
    /** Load types: any image (a GIF stays bytes), a bitmap only, or the raw bytes. */
    public static final int TYPE_ANY = 1, TYPE_BITMAP = 2, TYPE_BYTES = 3;

    private final String url;
    /**
     * Width and height stay 0 until setSize is called.
     */
    private int width, height, loadType = TYPE_ANY;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private boolean cacheEnabled = true, fetchEnabled = true, queryAllCaches;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest setLoadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public ImageRequest setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * With fetch off, a memory miss ends the load quietly, without a download.
     */
    public ImageRequest setFetchEnabled(boolean fetchEnabled) {
        this.fetchEnabled = fetchEnabled;
        return this;
    }

    public int getLoadType() {
        return loadType;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isFetchEnabled() {
        return fetchEnabled;
    }

    public boolean isQueryAllCaches() {
        return queryAllCaches;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Object getConfig() {
        return config;
    }

    @Override
    public Object getType() {
        return loadType;
    }
}
