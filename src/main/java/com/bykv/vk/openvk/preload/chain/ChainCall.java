/*
 * Represents one node of a running chain. ChainInvoker creates it through the registry and calls
 * start, which attaches the wrapped chain, the preceding or enclosing call as parent, the input
 * and the step's callback; only then does it call run. The notify methods forward lifecycle events
 * to that callback and do nothing when it is null.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 调用抽象类
 */
public abstract class ChainCall<IN, OUT> {

  private static AtomicLong ID_SEQUENCE = new AtomicLong();
  ChainCall parent;
  IN input;
  OUT output;
  private ResultHolder callback;
  private Chain chain;
  private long id;

  public abstract Object run(Chain<OUT> chain, IN callRequest) throws Throwable;

  final void start(Chain chain, ChainCall parent, IN callRequest,
      ResultHolder callback, Object[] args) {
    this.chain = new ChainWrapper(chain);
    this.parent = parent;
    this.input = callRequest;
    this.callback = callback;
    // A node with a parent copies its id, so every node of one execution reports the id given to
    // the first node.
    if (parent != null) {
      this.id = parent.id;
    } else {
      id = ID_SEQUENCE.getAndIncrement();
      // A negative value means the shared sequence wrapped past the long range, which is rejected.
      if (id < 0) {
        throw new RuntimeException(
            UnityPlayerActivity.adjustValue(""));
      }
    }
    // init runs after every field is set, so overrides can already read input, parent and id.
    init(args);
  }

  protected void init(Object... args) {
  }

  public final long getId() {
    return id;
  }

  final void notifyFailed(Throwable throwable) {
    if (callback == null) {
      return;
    }
    callback.onFailed(chain, this, throwable);
  }

  final void notifyEnter() {
    if (callback == null) {
      return;
    }
    callback.onEnter(chain, this);
  }

  final void notifyError(Throwable throwable) {
    if (callback == null) {
      return;
    }
    callback.onError(chain, this, throwable);
  }

  final void notifyExit() {
    if (callback == null) {
      return;
    }
    callback.onExit(chain, this);
  }

  protected final void notifyException(Throwable throwable) {
    if (callback == null) {
      return;
    }
    callback.onException(chain, this, throwable);
  }

  final void notifyFinish() {
    if (callback == null) {
      return;
    }
    callback.onFinish(chain, this);
  }

  public final OUT getOutput() {
    return output;
  }
}
