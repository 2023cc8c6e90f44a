/*
 * Callbacks for an image load; ImageLoader calls them on the main thread.
 */
package com.mbridge.msdk.foundation.same.image;

import android.graphics.Bitmap;

/** Told when an image has loaded or failed. */
public interface ImageLoadListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    void onFailedLoad(String url, String message);
}
