/*
 * Fan-out callback that holds other ResultHolder instances and relays each of the six events to
 * each of them, in the order they were added.
 */
package com.bykv.vk.openvk.preload.chain.result;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each callback on to all the callbacks it holds.
 */
public final class ResultList extends ResultHolder {

  /**
   * Copy-on-write list: adding while an event is being relayed never throws, and the running loop
   * keeps its snapshot, so a holder added during an event hears only later events.
   */
  private final List<ResultHolder> holders = new CopyOnWriteArrayList<ResultHolder>();

  public void add(ResultHolder holder) {
    holders.add(holder);
  }

  @Override
  public void onEnter(Chain chain, ChainCall call) {
    for (ResultHolder holder : holders) {
      // An exception thrown by one holder ends the loop, so the holders after it miss that event.
      holder.onEnter(chain, call);
    }
  }

  @Override
  public void onFinish(Chain chain, ChainCall call) {
    for (ResultHolder holder : holders) {
      holder.onFinish(chain, call);
    }
  }

  @Override
  public void onExit(Chain chain, ChainCall call) {
    for (ResultHolder holder : holders) {
      holder.onExit(chain, call);
    }
  }

  @Override
  public void onError(Chain chain, ChainCall call, Throwable error) {
    for (ResultHolder holder : holders) {
      holder.onError(chain, call, error);
    }
  }

  @Override
  public void onFailed(Chain chain, ChainCall call, Throwable error) {
    for (ResultHolder holder : holders) {
      holder.onFailed(chain, call, error);
    }
  }

  @Override
  public void onException(Chain chain, ChainCall call, Throwable error) {
    for (ResultHolder holder : holders) {
      holder.onException(chain, call, error);
    }
  }
}
