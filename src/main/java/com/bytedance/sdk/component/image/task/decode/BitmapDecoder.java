/*
 * Decodes the whole byte array into a full-size bitmap with BitmapFactory; the request's size and
 * config play no part.
 */
package com.bytedance.sdk.component.image.task.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    /** The decoded image, or null when the bytes are no image. */
    public Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
