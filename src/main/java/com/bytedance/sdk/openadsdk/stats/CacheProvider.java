package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.component.eventlog.api.net.RequestClient;
import com.bytedance.sdk.component.eventlog.api.net.RequestResult;
import com.bytedance.sdk.component.net.HttpResponse;
import com.bytedance.sdk.component.net.request.RequestBuilder;
import com.bytedance.sdk.openadsdk.net.NetClientManager;
import com.unity3d.player.UnityPlayerActivity;

class CacheProvider implements RequestClient {
   private final RequestBuilder cache = NetClientManager.getInstance().getClient().newRequest();

   public CacheProvider() {
      this.cache.setRetryCount(7);
      this.cache.setTag(UnityPlayerActivity.adjustValue(""));
   }

   @Override
   public RequestResult execute() {
      HttpResponse h = this.cache.execute();
      return new ResponseAdapter(h);
   }

   @Override
   public void addHeader(String k, String v) {
      this.cache.addHeader(k, v);
   }

   @Override
   public void setUrl(String k) {
      this.cache.setUrl(k);
   }
}
