/*
 * Ends a load with a result, either a bitmap or bytes, plus a GIF flag. The result goes to
 * onSuccess of the task and of each request released with it. The constructor used sets exactly
 * one of bitmap and data and leaves the other null.
 */
package com.bytedance.sdk.component.image.load;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.ImageOptions;
import com.bytedance.sdk.component.image.task.ImageTask;

/** The image is there: as a bitmap, or as bytes (a GIF, or when the bytes were asked for). */
public class SuccessHandler extends BaseImageHandler {
    private final Bitmap bitmap;
    private final byte[] data;
    private final boolean gif;

    public SuccessHandler(Bitmap bitmap, ImageOptions options, boolean gif) {
        this.bitmap = bitmap;
        this.data = null;
        this.gif = gif;
    }

    public SuccessHandler(byte[] data, ImageOptions options, boolean gif) {
        this.bitmap = null;
        this.data = data;
        this.gif = gif;
    }


    @Override
    protected void deliver(ImageTask task) {
        task.getCallback().onSuccess(task, bitmap, data, gif);
    }
}
