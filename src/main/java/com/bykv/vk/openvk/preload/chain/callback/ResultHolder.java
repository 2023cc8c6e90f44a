/*
 * Base for step callbacks in which every event method is empty, so a subclass overrides only the
 * events it needs, such as onError, and ignores the rest.
 */
package com.bykv.vk.openvk.preload.chain.callback;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;

/**
 * Callback of a step: told when its call enters, hands on its output, exits or fails.
 */
public abstract class ResultHolder {

  public void onEnter(Chain chain, ChainCall call) {
  }

  public void onFinish(Chain chain, ChainCall call) {
  }

  public void onExit(Chain chain, ChainCall call) {
  }

  public void onError(Chain chain, ChainCall call, Throwable error) {
  }

  public void onFailed(Chain chain, ChainCall call, Throwable error) {
  }

  public void onException(Chain chain, ChainCall call, Throwable error) {
  }
}
