/*
 * Interface of one position in a chain; inputs and outputs of earlier steps are looked up by the
 * call class that produced them.
 */
package com.bykv.vk.openvk.preload.chain;

/**
 * One place in a running chain: hands the input on to the next step and finds inputs and outputs of earlier calls.
 */
public interface Chain<T> {

  Object proceed(T input) throws Exception;

  T getInput(Class callClass);

  Object getOutput(Class callClass);
}
