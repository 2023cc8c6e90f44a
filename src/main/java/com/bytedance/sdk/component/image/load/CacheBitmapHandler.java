/*
 * Looks up a decoded Bitmap in memory caches for tasks whose load type is bitmap or any. A hit
 * goes to SuccessHandler with null options. A miss, or any other load type, goes to
 * CacheMissHandler. The lookup uses the task's cache key and searches either the single cache
 * chosen for the request or every cache the manager holds.
 */
package com.bytedance.sdk.component.image.load;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.BitmapCache;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.task.ImageCacheManager;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Collection;

public class CacheBitmapHandler extends BaseImageHandler {
	@Override
	public String getTag() {
		return UnityPlayerActivity.adjustValue("");
	}

	@Override
	public void handle(ImageTask request) {
		int loadType = request.getLoadType();
		Bitmap bitmap = null;
		// Other load types skip the lookup and always count as a miss.
		if (loadType == ImageRequest.TYPE_BITMAP || loadType == ImageRequest.TYPE_ANY) {
			// Either the task's flag or the request's flag is enough to widen the search to all
			// caches.
			boolean queryAllCaches =
					request.shouldQueryAllCaches() || request.getImageRequest().isQueryAllCaches();
			bitmap = queryAllCaches
					? lookupAllCaches(request)
					: lookupCache(request);
		}
		if (bitmap == null) {
			request.proceed(new CacheMissHandler());
		} else {
			request.proceed(new SuccessHandler(bitmap, null, false));
		}
	}

	private Bitmap lookupCache(ImageTask request) {
		ImageCacheManager cacheManager = request.getCacheManager();
		ImageRequest imageRequest = request.getImageRequest();
		BitmapCache imageLoaderCache = cacheManager.getCache(imageRequest);
		return imageLoaderCache.get(request.getCacheKey());
	}

	private Bitmap lookupAllCaches(ImageTask request) {
		Bitmap bitmap = null;
		ImageCacheManager cacheManager = request.getCacheManager();
		Collection<BitmapCache> allCaches = cacheManager.getAllCaches();
		// A null collection counts as a miss. An empty collection also returns null because the
		// loop never runs.
		if (allCaches == null) {
			return null;
		}

		// Stop at the first cache that holds the key.
		for (BitmapCache entry : allCaches) {
			// The collection's iteration order decides which cache wins when several hold the key.
			bitmap = entry.get(request.getCacheKey());
			if (bitmap != null) {
				break;
			}
		}
		return bitmap;
	}
}
