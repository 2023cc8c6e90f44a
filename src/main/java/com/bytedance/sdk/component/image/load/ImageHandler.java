/*
 * Interface of the steps that ImageTask.proceed runs; in BaseImageHandler getTag gives the class's
 * simple name.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.task.ImageTask;

/** A load step: does its part of the task and hands it on with task.proceed(next). */
public interface ImageHandler {
    String getTag();

    void handle(ImageTask task);
}
