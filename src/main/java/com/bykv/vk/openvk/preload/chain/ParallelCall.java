/*
 * Runs the rest of the chain once for each element of a List input, each on an executor task, and
 * blocks until all of them end.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import com.bykv.vk.openvk.preload.chain.exception.ParallelException;
import com.bykv.vk.openvk.preload.geckox.GeckoEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * 并行调用:对输入的集合参数中的每一个item都调用同一调用
 */
public class ParallelCall<T> extends ChainCall {

  private Executor executor;

  @Override
  public final Object run(final Chain chain, Object input) throws Throwable {
    List inputList = (List) input;
    int size = inputList.size();
    // With an empty list the latch starts at zero, so await returns at once with an empty result.
    final CountDownLatch countDownLatch = new CountDownLatch(size);
    final CopyOnWriteArrayList<Object> results = new CopyOnWriteArrayList<Object>();
    final List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
    Executor runner = executor != null ? executor : GeckoEnv.getExecutor();
    for (final Object t : inputList) {
      runner.execute(new Runnable() {
        @Override
        public void run() {
          try {
            // Each proceed on the shared invoker also stores its item as this call's output, so
            // afterwards the output holds whichever item proceeded last. Results are appended in
            // completion order, not input order.
            Object result = chain.proceed(t);
            results.add(result);
          } catch (Throwable e) {
            errors.add(e);
          } finally {
            // A failing item still counts down, so await is not left waiting on it.
            countDownLatch.countDown();
          }
        }
      });
    }
    countDownLatch.await();
    // All item errors are reported together, and results of successful items are dropped.
    if (!errors.isEmpty()) {
      // 有发生错误
      throw new ParallelException(errors);
    }
    // 成功完成
    return results;
  }

  @Override
  protected final void init(Object... args) {
    super.init(args);
    // Null args keep the default executor; otherwise exactly one Executor is required.
    if (args != null) {
      if (args.length != 1) {
        throw new IllegalArgumentException(
            UnityPlayerActivity.adjustValue(""));
      }
      if (!(args[0] instanceof Executor)) {
        throw new IllegalArgumentException(
            UnityPlayerActivity.adjustValue(""));
      }
      executor = (Executor) args[0];
    }
  }
}
