package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.task.ImageTask;

/** Ends a load quietly. */
public class FinishHandler extends BaseImageHandler {
    @Override
    public void handle(ImageTask task) {
        finish(task);
    }
}
