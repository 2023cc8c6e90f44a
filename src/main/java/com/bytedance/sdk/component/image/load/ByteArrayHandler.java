/*
 * Picks the next step for a task's image bytes, based on the load type and the byte content:
 * decode them into a bitmap, hand the raw bytes to SuccessHandler, or end the task. The data size
 * is recorded on the task first, so a null array throws there.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.ImageOptions;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.bytedance.sdk.component.utils.ImageTypeUtils;
import com.unity3d.player.UnityPlayerActivity;

public class ByteArrayHandler implements ImageHandler {
  private byte[] data;
  private ImageOptions options;

  public ByteArrayHandler(byte[] data, ImageOptions options) {
    this.data = data;
    this.options = options;
  }

  @Override
  public String getTag() {
    return UnityPlayerActivity.adjustValue("");
  }

  @Override
  public void handle(ImageTask request) {
    int loadType = request.getLoadType();
    BaseImageHandler bitmapDecodeHandler;
    request.setDataSize(data.length);
    // Bitmap loads need bitmap data. Bytes loads always succeed with the raw data. Any other type
    // returns GIF data raw, decodes other bitmap data and returns all remaining data raw. For
    // example, a GIF in the default branch goes to SuccessHandler with the GIF flag set and is
    // never decoded.
    switch (loadType) {
      case ImageRequest.TYPE_BITMAP:
        if (ImageTypeUtils.isBitmap(data)) {
          bitmapDecodeHandler = new BitmapDecodeHandler(data, options);
        } else {
          // Non-bitmap data for a bitmap load fails with code 1001 when options are present.
          // Without options the task just finishes, matching BitmapDecodeHandler's notifyError.
          bitmapDecodeHandler = options == null ? new FinishHandler() :
                  new FailureHandler(1001, UnityPlayerActivity.adjustValue(""), null);
        }
        break;
      case ImageRequest.TYPE_BYTES:
        bitmapDecodeHandler = new SuccessHandler(data, options,
            ImageTypeUtils.isGif(data));
        break;
      default:
        boolean gifType = ImageTypeUtils.isGif(data);
        if (gifType) {
          bitmapDecodeHandler = new SuccessHandler(data, options, gifType);
        } else {
          bitmapDecodeHandler = ImageTypeUtils.isBitmap(data) ? new BitmapDecodeHandler(data, options) :
              new SuccessHandler(data, options, gifType);
        }
      break;
    }
    request.proceed(bitmapDecodeHandler);
  }
}
