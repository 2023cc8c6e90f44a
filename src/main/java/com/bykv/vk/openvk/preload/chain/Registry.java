/*
 * Creates step calls from their class; the default implementation instantiates them reflectively.
 */
package com.bykv.vk.openvk.preload.chain;

/**
 * Creates the call object of a step.
 */
public interface Registry {

  Object create(Class callClass);

  /**
   * Creates each call through its no-argument constructor.
   */
  final class DefaultRegistry implements Registry {

    @Override
    public Object create(Class callClass) {
      try {
        return callClass.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        // A missing, inaccessible or throwing no-argument constructor, or an abstract class, ends
        // here as an IllegalArgumentException.
        throw new IllegalArgumentException(e);
      }
    }
  }
}
