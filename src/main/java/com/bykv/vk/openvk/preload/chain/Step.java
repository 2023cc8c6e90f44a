/*
 * Describes one chain step by its call class, init arguments and callback, and is assembled only
 * through its Builder.
 */
package com.bykv.vk.openvk.preload.chain;

import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;

/**
 * One step of a chain: the call class that the registry creates, its init arguments and its callback.
 */
public final class Step {

  Class callClass;
  private Object[] args;
  private ResultHolder callback;

  public ResultHolder getCallback() {
    return callback;
  }

  public Object[] getArgs() {
    return args;
  }

  public static final class Builder {

    /**
     * One Step per builder; build returns that same object, so setters called after build still
     * change it.
     */
    private final Step step = new Step();

    public static Builder create() {
      return new Builder();
    }

    public Builder setCallClass(Class<? extends ChainCall> callClass) {
      step.callClass = callClass;
      return this;
    }

    public Builder setArgs(Object... args) {
      step.args = args;
      return this;
    }

    public Builder setCallback(ResultHolder callback) {
      step.callback = callback;
      return this;
    }

    public Step build() {
      // Only the call class is required; args and callback may stay null.
      if (step.callClass == null) {
        throw new IllegalArgumentException("call class not set");
      }
      return step;
    }
  }
}
