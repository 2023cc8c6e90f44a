/*
 * Serves offline-package files to a WebView through a CacheManager tied to one access key and root
 * directory. Lookups, counts and release all catch their own exceptions and log them, with the
 * path, the channel or "release" as context. Instead of throwing, they return a miss, zero or
 * nothing.
 */
package com.bykv.vk.openvk.preload.falconx.loader;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.bykv.vk.openvk.preload.falconx.util.WebResourceHelper;
import com.bykv.vk.openvk.preload.geckox.cache.CacheManager;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;

import java.io.File;
import java.util.Map;

/**
 * Loader over the offline cache of one access key.
 */
public final class GeckoResLoader implements ILoader {

    private static final String TAG = "GeckoResLoader";
    private final CacheManager cacheManager;

    public GeckoResLoader(Context context, String accessKey, File rootDir) {
        this.cacheManager = new CacheManager(context, accessKey, rootDir);
    }

    @Override
    public WebResourceResponseModel findResource(String path, Map<String, String> headers) {
        try {
            if (cacheManager.exists(path)) {
                WebResourceResponse response = WebResourceHelper.buildResponse(cacheManager.openStream(path), headers);
                // A null response from the helper falls through to the miss below, just like a
                // missing file or an exception.
                if (response != null) {
                    return new WebResourceResponseModel(response, WebResourceResponseModel.MSG_HIT);
                }
            }
        } catch (Exception e) {
            GeckoLogger.w(TAG, path, e);
        }
        return new WebResourceResponseModel(null, WebResourceResponseModel.MSG_MISS);
    }

    @Override
    public int getResourceCount(String channel) {
        try {
            return cacheManager.getVersionCount(channel);
        } catch (Exception e) {
            GeckoLogger.w(TAG, channel, e);
            // Failures are reported as 0, the same as a channel with no versions, so callers
            // cannot tell the two apart.
            return 0;
        }
    }

    @Override
    public void release() {
        try {
            cacheManager.close();
        } catch (Exception e) {
            GeckoLogger.w(TAG, "release", e);
        }
    }
}
