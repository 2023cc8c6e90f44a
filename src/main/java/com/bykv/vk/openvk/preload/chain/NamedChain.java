/*
 * Dispatches once to the handler list named by resolveKey, with no retry; an unknown name throws
 * IllegalArgumentException.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

/**
 * 支持基于名字的动态调度
 */
public abstract class NamedChain<IN, OUT> extends ChainBase<IN, OUT> {

  @Override
  public final Object run(Chain<OUT> chain, IN callRequest) throws Throwable {
    new ChainWrapper<OUT>(chain);
    String name = resolveKey(callRequest);
    StepList steps = getHandlers().get(name);
    if (steps != null) {
      List<Step> stepList = steps.steps;
      // The sub-chain reuses the outer invoker's registry and has this call as its context. Its
      // result continues into the outer chain only when the list ends with Terminal.
      Chain<IN> stepChain = ChainFactory.createWithContext(stepList,
          ((ChainInvoker) chain).registry, this);
      Object result = stepChain.proceed(callRequest);
      if (!isTerminal(stepList)) {
        return result;
      }
      return chain.proceed((OUT) result);
    }
    throw new IllegalArgumentException(
        UnityPlayerActivity.adjustValue("") + name);
  }

  protected abstract String resolveKey(IN callRequest);
}
