/*
 * Base of the load steps. handle() ends the load at once, and finish() releases the task and hands
 * the end to each released request through deliver(), which subclasses override to call the
 * callback.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.task.ImageTask;

public class BaseImageHandler implements ImageHandler {
    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /** A step that ends the load. */
    @Override
    public void handle(ImageTask task) {
        finish(task);
    }

    /** Ends the load: the task and each request that waited for the same image are told with deliver(). */
    protected void finish(ImageTask task) {
        for (ImageTask each : task.getEngine().release(task)) {
            // Requests without a callback are skipped, so deliver() can rely on one being there.
            if (each.getCallback() != null) {
                deliver(each);
            }
        }
    }

    /** Tells one request the end of its load; a quiet end tells nothing. */
    protected void deliver(ImageTask task) {
    }
}
