/*
 * Retry step for a chain: each attempt asks the subclass for a fresh request and proceeds with it.
 */
package com.bykv.vk.openvk.preload.chain;

/**
 * Runs the rest of the chain with one request after another until it succeeds or no retry is wanted.
 */
public abstract class BaseRetryTask extends ChainCall<Object, Object> {

  protected Object getInput() {
    return input;
  }

  protected abstract Object nextRequest();

  protected abstract boolean shouldRetry(Throwable error);

  @Override
  public final Object run(Chain<Object> chain, Object callRequest) throws Throwable {
    while (true) {
      try {
        return chain.proceed(nextRequest());
      } catch (Throwable e) {
        // The decision sees the unwrapped cause of a ChainException, but the original throwable is
        // rethrown; there is no attempt limit here, so shouldRetry must eventually return false.
        Throwable cause = e instanceof ChainInvoker.ChainException ? e.getCause() : e;
        if (!shouldRetry(cause)) {
          throw e;
        }
      }
    }
  }
}
