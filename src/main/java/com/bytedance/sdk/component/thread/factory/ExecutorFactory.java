/*
 * Builds a background thread pool whose threads are created by NamedThreadFactory.
 */
package com.bytedance.sdk.component.thread.factory;

import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

  private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
  
  public static ExecutorService newExecutor() {
    // Two core and two maximum threads with an unbounded queue, so extra tasks wait in the queue
    // instead of getting new threads or being rejected. allowCoreThreadTimeOut lets both threads
    // exit after 30 idle seconds.
    ExecutorService executor = new ThreadPoolExecutor(2, 2, 30, keepAliveUnit,
        new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(
        UnityPlayerActivity.adjustValue("")));
    ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    return executor;
  }
}
