/*
 * Adds no state or behaviour to ImageTask. ImageEngine creates one per load() call and passes it
 * through RequestChain, then through the load steps on the worker; the pendingRequests lists hold
 * these objects.
 */
package com.bytedance.sdk.component.image.chain.request;

import com.bytedance.sdk.component.image.ImageEngine;
import com.bytedance.sdk.component.image.ImageOptions;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.task.ImageTask;

/** A load as the request chain names it: the same task that the load steps then run. */
public class LoadRequest extends ImageTask {
    public LoadRequest(ImageEngine engine, ImageRequest request, ImageOptions options, ImageEngine.Callback callback) {
        super(engine, request, options, callback);
    }
}
