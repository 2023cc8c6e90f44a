/*
 * Carries one load through the steps, holding the engine, request, options and callback, plus the
 * keys and measurements the steps fill in. proceed() calls the next handler directly, so the steps
 * run one after another on one thread, and each nested call returns only once the load has ended.
 * The cache key also serves as the queue key, which ties waiting requests to the one that loads.
 */
package com.bytedance.sdk.component.image.task;

import android.os.SystemClock;

import com.bytedance.sdk.component.image.ImageEngine;
import com.bytedance.sdk.component.image.ImageOptions;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.load.ImageHandler;

import java.util.UUID;

/** One running load: its request, keys and result callback; each load step hands it to the next with proceed(). */
public class ImageTask {
    private final ImageEngine engine;
    private final ImageRequest request;
    private final ImageOptions options;
    private final ImageEngine.Callback callback;
    /**
     * Random for each task, so two tasks for the same url still have different ids.
     */
    private final String requestId = UUID.randomUUID().toString();
    /**
     * Null until a step sets it; until then getQueueKey is null, and release() looks up a null
     * key.
     */
    private String cacheKey;
    private String diskCacheKey;
    private boolean queryAllCaches;
    private int dataSize;
    private long decodeStart;

    public ImageTask(ImageEngine engine, ImageRequest request, ImageOptions options, ImageEngine.Callback callback) {
        this.engine = engine;
        this.request = request;
        this.options = options;
        this.callback = callback;
    }

    public void proceed(ImageHandler handler) {
        handler.handle(this);
    }

    public void markDecodeStart() {
        // Uses the uptime clock in milliseconds, which wall-clock changes don't move.
        decodeStart = SystemClock.uptimeMillis();
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public ImageCacheManager getCacheManager() {
        return engine.getCacheManager();
    }

    public ImageEngine getEngine() {
        return engine;
    }

    public ImageRequest getImageRequest() {
        return request;
    }

    public ImageOptions getOptions() {
        return options;
    }

    public ImageEngine.Callback getCallback() {
        return callback;
    }

    public int getLoadType() {
        return request.getLoadType();
    }

    public boolean shouldQueryAllCaches() {
        return queryAllCaches;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getDiskCacheKey() {
        return diskCacheKey;
    }

    public void setDiskCacheKey(String diskCacheKey) {
        this.diskCacheKey = diskCacheKey;
    }

    /** Requests with the same key load one image: one loads it, the others wait for it. */
    public String getQueueKey() {
        return cacheKey;
    }
}
