/*
 * Ties the request chain to the memory cache, disk cache, HTTP client and executor used for image
 * loads. load() builds a LoadRequest and runs the chain on the caller's thread. Only when every
 * chain step lets the request pass does the executor run the load steps, starting at RouteHandler.
 * pendingRequests holds the requests tied to a queue key, and release() removes that list when a
 * load ends so the result reaches all of them. The getters give the load steps their shared caches
 * and client.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.chain.handler.RequestKeyHandler;
import com.bytedance.sdk.component.chain.handler.SerialQueueHandler;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.image.chain.request.LoadRequest;
import com.bytedance.sdk.component.image.chain.request.RequestChain;
import com.bytedance.sdk.component.image.load.RouteHandler;
import com.bytedance.sdk.component.image.task.ImageCacheManager;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.bytedance.sdk.component.kU.GNk.Kjv.Kjv.LruDiskCache;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Loads images: the chain steps key each request and let one request per image go on (the others wait for its
 * result); on the worker the load steps look in memory, then on disk, then download, then decode.
 */
public class ImageEngine {
    /**
     * Runs on the thread of the last load step. data holds the bytes instead of a bitmap when
     * SuccessHandler was given bytes.
     */
    public interface Callback {
        void onSuccess(ImageTask task, Bitmap bitmap, byte[] data, boolean gif);

        void onFailure(ImageTask task, int code, String message, Throwable error);
    }

    /**
     * Guarded by its own monitor in release(); code reaching it through getPendingRequests() must
     * lock it the same way.
     */
    private final Map<String, List<LoadRequest>> pendingRequests = new HashMap<>();
    private final RequestChain chain = new RequestChain(Arrays.asList(new RequestKeyHandler(), new SerialQueueHandler()));
    /**
     * The memory cache may hold an eighth of the heap limit: with a maxMemory of 256 MB, bitmaps
     * may take 32 MB.
     */
    private final ImageCacheManager cacheManager = new ImageCacheManager(new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8)));
    private final HttpClient httpClient = new HttpClient();
    private final LruDiskCache diskCache;
    private final ExecutorService executor;

    public ImageEngine(File diskCacheDir, long diskCacheBytes, ExecutorService executor) {
        this.executor = executor;
        // The disk cache gets the same executor as the loads.
        this.diskCache = new LruDiskCache(diskCacheDir, diskCacheBytes, executor);
    }

    public LoadRequest load(ImageRequest request, ImageOptions options, Callback callback) {
        LoadRequest task = new LoadRequest(this, request, options, callback);
        // False means a chain step held the task back, so no worker runs it; the task is returned
        // either way.
        if (chain.proceed(task, this)) {
            executor.execute(() -> task.proceed(new RouteHandler()));
        }
        return task;
    }

    /** Ends the load of a task: it and the requests that waited for the same image, to be told the result. */
    public List<? extends ImageTask> release(ImageTask task) {
        List<LoadRequest> waiting;
        synchronized (pendingRequests) {
            waiting = pendingRequests.remove(task.getQueueKey());
        }
        // A list found under the queue key replaces the task, so whoever filled pendingRequests
        // decides which requests are told; with no list, only the task itself is told.
        return waiting == null ? Collections.singletonList(task) : waiting;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, List<LoadRequest>> getPendingRequests() {
        return pendingRequests;
    }

    public ImageCacheManager getCacheManager() {
        return cacheManager;
    }

    public LruDiskCache getDiskCache() {
        return diskCache;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }
}
