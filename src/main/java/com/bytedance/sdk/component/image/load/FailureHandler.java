/*
 * Ends a load with an error: finish() releases the task, and each released request with a callback
 * gets onFailure with the same code, message and error.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.task.ImageTask;

public class FailureHandler extends BaseImageHandler {
    private final int code;
    private final String message;
    private final Throwable error;

    public FailureHandler(int code, String message, Throwable error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }


    @Override
    protected void deliver(ImageTask task) {
        task.getCallback().onFailure(task, code, message, error);
    }
}
