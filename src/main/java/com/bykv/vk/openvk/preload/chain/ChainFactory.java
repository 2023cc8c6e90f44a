/*
 * Builds the entry invoker for a step list, starting at index 0.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基于层次结构的动态调度链
 */
public final class ChainFactory {

  /**
   * 根据Step列表和注册表创建对应的链
   */
  public static <IN> Chain<IN> create(List<Step> steps, Registry registry) {
    return createWithContext(steps, registry, null);
  }

  static <IN> Chain<IN> createWithContext(List<Step> steps, Registry registry,
      ChainCall context) {
    // A null list throws, and a null registry falls back to Registry.DefaultRegistry. The list is
    // copied into an unmodifiable snapshot, so later additions to the caller's list do not change
    // this chain.
    if (steps == null) {
      throw new IllegalArgumentException(
          UnityPlayerActivity.adjustValue(""));
    }
    if (registry == null) {
      registry = new Registry.DefaultRegistry();
    }
    return new ChainInvoker<IN, IN, Object>(
        Collections.unmodifiableList(new ArrayList<Step>(steps)), 0, registry,
        context);
  }

}
