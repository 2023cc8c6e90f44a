/*
 * Makes sure a load request has a cache key before the chain goes on. When no key is set, the key
 * is a hash of the request URL, and it is stored as both the cache key and the disk cache key. The
 * handler always returns true.
 */
package com.bytedance.sdk.component.chain.handler;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.ImageEngine;
import com.bytedance.sdk.component.image.chain.request.LoadRequest;
import com.bytedance.sdk.component.image.chain.request.RequestChain;
import com.bytedance.sdk.component.utils.HashUtils;
import com.unity3d.player.UnityPlayerActivity;

public class RequestKeyHandler implements ChainHandler {

  @Override
  public String getTag() {
    return UnityPlayerActivity.adjustValue("");
  }

  @Override public boolean process(LoadRequest request, ImageEngine engine,
      RequestChain chain) {
    
    // An existing key is kept. Only a null or empty key is replaced by the computed one.
    String key = request.getCacheKey();
    if (TextUtils.isEmpty(key)) {
      key = computeKey(request);
      request.setCacheKey(key);
      request.setDiskCacheKey(key);
    }
    request.getUrl();
    return true;
  }

  private String computeKey(LoadRequest request) {
    return HashUtils.hash(request.getUrl());
  }
}
