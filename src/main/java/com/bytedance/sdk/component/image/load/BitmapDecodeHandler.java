/*
 * Decodes a byte array into a Bitmap with the decoder that the task's cache manager picks, then
 * passes the task to a success, failure or finish step. On success the bitmap goes to
 * SuccessHandler first and is then stored in the request's cache under the task's cache key. A
 * null decode result or any thrown error is routed through notifyError with code 1002.
 */
package com.bytedance.sdk.component.image.load;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.BitmapCache;
import com.bytedance.sdk.component.image.ImageOptions;
import com.bytedance.sdk.component.image.task.ImageCacheManager;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.bytedance.sdk.component.image.task.decode.BitmapDecoder;
import com.unity3d.player.UnityPlayerActivity;

public class BitmapDecodeHandler extends BaseImageHandler {
  private byte[] data;
  private ImageOptions options;

  public BitmapDecodeHandler(byte[] data, ImageOptions options) {
    this.data = data;
    this.options = options;
  }

  @Override
  public String getTag() {
    return UnityPlayerActivity.adjustValue("");
  }

  @Override
  public void handle(ImageTask request) {
    ImageCacheManager imageCacheManager = request.getCacheManager();
	BitmapDecoder bitmapDecoder = imageCacheManager.getDecoder(request);
	try {
      request.markDecodeStart();
      // A null result and a thrown error both report code 1002. Only the message and the attached
      // throwable differ.
      Bitmap bitmap = bitmapDecoder.decode(data);
      if (bitmap != null) {

        request.proceed(new SuccessHandler(bitmap, options, false));
        String key = request.getCacheKey();
        // The cache is chosen the same way, and the key is the same, as in CacheBitmapHandler's
        // single-cache lookup, so a later task for this key can be served from it.
        BitmapCache cache = imageCacheManager.getCache(request.getImageRequest());
        cache.put(key, bitmap);
      } else {
        notifyError(1002, UnityPlayerActivity.adjustValue(""),
            null, request);
      }
	} catch (Throwable e) {
	  // The message is a prefix joined with the exception message. If that message is null,
	  // StringBuilder appends the text "null".
	  notifyError(1002, new StringBuilder( UnityPlayerActivity.adjustValue(""))
              .append(e.getMessage()).toString(), e, request);
	}
  }

  // Without options the failure is not reported; the task just finishes.
  private void notifyError(int errorCode, String message, Throwable throwable,
                           ImageTask request) {
    if (options == null) {
      request.proceed(new FinishHandler());
    } else {
      request.proceed(new FailureHandler(errorCode, message, throwable));
    }
  }
}
