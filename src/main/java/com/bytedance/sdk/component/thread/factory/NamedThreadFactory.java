/*
 * Creates non-daemon threads in one ThreadGroup named with a prefix plus the given name. Each
 * thread's name is a prefix plus a number that counts up per factory.
 */
package com.bytedance.sdk.component.thread.factory;

import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {



  /**
   * Starts at 1 and increments atomically, so threads from one factory get distinct numbers 1, 2,
   * 3 and so on, even when created concurrently.
   */
  private final AtomicInteger threadNumber = new AtomicInteger(1);
  private final ThreadGroup group;

  public NamedThreadFactory(String threadName) {
    group = new ThreadGroup(
        new StringBuilder( UnityPlayerActivity.adjustValue(""))
            .append(threadName).toString());
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread thread = new Thread(group, r,
        new StringBuilder( UnityPlayerActivity.adjustValue(""))
            .append(threadNumber.getAndIncrement()).toString());
    // A new Thread takes its daemon status from the creating thread. Resetting it means threads
    // created from a daemon caller still keep the process alive while they run.
    if (thread.isDaemon()) {
      thread.setDaemon(false);
    }
    return thread;
  }

}
