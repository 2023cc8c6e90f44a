/*
 * Adapts the engine's request interface to the network client's GET request. One request is made
 * per instance, and the engine sets its URL and headers. Calling execute then sends it and wraps
 * the reply in a ResponseAdapter.
 */
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.component.eventlog.api.net.RequestClient;
import com.bytedance.sdk.component.eventlog.api.net.RequestResult;
import com.bytedance.sdk.component.net.HttpResponse;
import com.bytedance.sdk.component.net.request.GetRequest;
import com.bytedance.sdk.openadsdk.net.NetClientManager;
import com.unity3d.player.UnityPlayerActivity;

class EventRequestClient implements RequestClient {
   /**
    * Built during field initialisation, which runs before the constructor body, so the constructor
    * can already configure it.
    */
   private final GetRequest request = NetClientManager.getInstance().getClient().newRequest();

   public EventRequestClient() {
      this.request.setRetryCount(7);
      this.request.setTag(UnityPlayerActivity.adjustValue(""));
   }

   @Override
   public RequestResult execute() {
      // Blocks the calling thread until the reply comes; the adapter copes with a null response.
      HttpResponse response = this.request.execute();
      return new ResponseAdapter(response);
   }

   @Override
   public void addHeader(String k, String v) {
      this.request.addHeader(k, v);
   }

   @Override
   public void setUrl(String k) {
      this.request.setUrl(k);
   }
}
