/*
 * Ends a route by handing its input unchanged to proceed, so the outer chain continues with it.
 */
package com.bykv.vk.openvk.preload.chain;

/**
 * Last step of a route: passes the route's result back so that the enclosing chain goes on with it.
 */
public final class Terminal extends ChainCall<Object, Object> {

  @Override
  public Object run(Chain<Object> chain, Object input) throws Throwable {
    return chain.proceed(input);
  }
}
