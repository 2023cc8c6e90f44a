/*
 * Delegating Chain that forwards proceed and both lookups unchanged, so a subclass can override
 * just one of them and keep the rest.
 */
package com.bykv.vk.openvk.preload.chain;

/**
 * A chain that hands every call on to the chain it wraps.
 */
public class ChainWrapper<T> implements Chain<T> {

  private final Chain<T> chain;

  public ChainWrapper(Chain<T> chain) {
    this.chain = chain;
  }

  @Override
  public Object proceed(T input) throws Exception {
    return chain.proceed(input);
  }

  @Override
  public T getInput(Class callClass) {
    return chain.getInput(callClass);
  }

  @Override
  public Object getOutput(Class callClass) {
    return chain.getOutput(callClass);
  }
}
