/*
 * Groups load requests that share a queue key in the engine's shared map of pending requests, with
 * one list per key. The first request added to a key's list continues along the chain. Any later
 * request with the same key is appended to that list and stops here by returning false.
 */
package com.bytedance.sdk.component.chain.handler;

import com.bytedance.sdk.component.image.ImageEngine;
import com.bytedance.sdk.component.image.chain.request.LoadRequest;
import com.bytedance.sdk.component.image.chain.request.RequestChain;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SerialQueueHandler implements ChainHandler {

  @Override
  public String getTag() {
    return UnityPlayerActivity.adjustValue("");
  }

  // Only the first request for a key goes on; later ones wait in its list.
  @Override 
  public boolean process(LoadRequest request, ImageEngine engine,
      RequestChain chain) {
    String key = request.getQueueKey();
    Map<String, List<LoadRequest>> requests = request.getEngine()
        .getPendingRequests();
    List<LoadRequest> serialRequestList;
    request.getRequestId();
    request.getUrl();
    // Holding the map lock makes the lookup and insert atomic, so two threads with the same new
    // key cannot each create a separate list.
    synchronized (requests) {

      serialRequestList = requests.get(key);
      if (serialRequestList == null) {
        serialRequestList = new CopyOnWriteArrayList<>();
        requests.put(key, serialRequestList);
      }
    }
    
    // Adding and checking the size under the list's lock means only one request per list sees a
    // size of 1. For example, the second request for a key sees size 2 and returns false.
    synchronized (serialRequestList) {
        serialRequestList.add(request);

      if (serialRequestList.size() > 1) {
        request.getRequestId();
        request.getUrl();
        return false;
      }
    }
    return true;
  }
}
