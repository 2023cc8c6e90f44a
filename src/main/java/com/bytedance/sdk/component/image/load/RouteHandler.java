/*
 * First routing step for an image task. It sends the task to the cache lookup when caching is
 * enabled, otherwise to fetching when fetching is enabled, and otherwise finishes it.
 */
package com.bytedance.sdk.component.image.load;

import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.unity3d.player.UnityPlayerActivity;

public class RouteHandler extends BaseImageHandler {

  @Override
  public String getTag() {
    return UnityPlayerActivity.adjustValue("");
  }

  @Override
  public void handle(ImageTask request) {
    ImageRequest imageRequest = request.getImageRequest();
    // A task with no ImageRequest, or with both switches off, goes straight to FinishHandler.
    if (imageRequest != null) {

      if (imageRequest.isCacheEnabled()) {
        request.proceed(new CacheBitmapHandler());
        return;
      }
      if (imageRequest.isFetchEnabled()) {
        request.proceed(new FetchHandler());
        return;
      }
    }
    request.proceed(new FinishHandler());
  }
}
