/*
 * Runs after a memory miss and picks the next step from isFetchEnabled(). FetchHandler downloads;
 * FinishHandler ends the load without calling any callback, since it delivers nothing.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.task.ImageTask;

/** Not in memory: download (through the disk cache) when the request allows it, else end. */
public class CacheMissHandler extends BaseImageHandler {
    @Override
    public void handle(ImageTask task) {
        task.proceed(task.getImageRequest().isFetchEnabled() ? new FetchHandler() : new FinishHandler());
    }
}
