/*
 * Looks up the image bytes by disk cache key. On a miss it downloads the url with a GET and stores
 * the bytes on disk. Either way the bytes go to ByteArrayHandler together with the task's options.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.http.client.Request;
import com.bytedance.sdk.component.http.client.Response;
import com.bytedance.sdk.component.image.ImageEngine;
import com.bytedance.sdk.component.image.task.ImageTask;

import java.io.IOException;

/** The image's bytes from the disk cache, or downloaded and kept there; then on to ByteArrayHandler. */
public class FetchHandler extends BaseImageHandler {
    @Override
    public void handle(ImageTask task) {
        ImageEngine engine = task.getEngine();
        byte[] data = (byte[]) engine.getDiskCache().get(task.getDiskCacheKey());
        if (data == null) {
            // try-with-resources closes the response, and with it the body and the connection,
            // after the bytes are read.
            try (Response response = engine.getHttpClient().newCall(new Request.Builder().url(task.getUrl()).get().build()).execute()) {
                // Any status outside 2xx counts as a failure; a 404 throws "download failed: 404".
                if (response == null || !response.isSuccessful()) {
                    throw new IOException("download failed: " + (response == null ? "no response" : response.code()));
                }
                data = response.body().bytes();
            } catch (IOException | RuntimeException e) {
                task.proceed(task.getOptions() == null ? new FinishHandler() : new FailureHandler(1003, e.getMessage(), e));
                return;
            }
            // Stored only after a full successful read.
            engine.getDiskCache().put(task.getDiskCacheKey(), data);
        }
        task.proceed(new ByteArrayHandler(data, task.getOptions()));
    }
}
