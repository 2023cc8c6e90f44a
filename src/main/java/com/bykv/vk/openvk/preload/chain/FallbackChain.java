/*
 * Tries handler lists in turn. resolveKey picks the first list, and after each failure fallbackKey
 * names the next one, until a list succeeds or a key has no list.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

/**
 * 支持失败回退的分发调度
 */
public abstract class FallbackChain<IN, OUT> extends ChainBase<IN, OUT> {

  private String currentKey;

  @Override
  public final Object run(Chain<OUT> chain, IN callRequest) throws Throwable {
    new ChainWrapper<OUT>(chain);

    currentKey = resolveKey(callRequest);
    StepList steps = getHandlers().get(currentKey);
    while (steps != null) {
      List<Step> stepList = steps.steps;
      try {
        Chain<IN> stepChain = ChainFactory.createWithContext(stepList,
            ((ChainInvoker) chain).registry, this);
        // A non-terminal list returns its result without reaching the outer chain's later steps.
        // Since the outer proceed sits inside the try, a failure in those later steps also
        // triggers fallback.
        Object result = stepChain.proceed(callRequest);
        if (!isTerminal(stepList)) {
          return result;
        }
        return chain.proceed((OUT) result);
      } catch (ChainInvoker.ChainException e) {
        // The cause is unwrapped for fallbackKey. For example, key a fails, fallbackKey returns b,
        // and list b runs; a key without a list ends the loop with IllegalArgumentException.
        Throwable cause = e.getCause();
        new ChainWrapper<OUT>(chain);
        currentKey = fallbackKey(callRequest, cause, currentKey);
        steps = getHandlers().get(currentKey);
      } catch (Throwable e) {
        new ChainWrapper<OUT>(chain);
        currentKey = fallbackKey(callRequest, e, currentKey);
        steps = getHandlers().get(currentKey);
      }
    }
    throw new IllegalArgumentException(
        UnityPlayerActivity.adjustValue("") + currentKey);
  }

  protected abstract String resolveKey(IN callRequest);

  /**
   * fallback处理，返回下一个key
   */
  protected abstract String fallbackKey(IN callRequest, Throwable throwable,
      String lastKey);
}
