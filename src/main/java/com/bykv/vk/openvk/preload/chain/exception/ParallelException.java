/*
 * Bundles several errors into one exception: the first becomes the cause and the later ones are
 * added as suppressed.
 */
package com.bykv.vk.openvk.preload.chain.exception;

import java.util.List;

/**
 * The errors of the items of a parallel call that failed.
 */
public final class ParallelException extends Exception {

  public ParallelException(List<Throwable> errors) {
    // An empty list fails here with an exception from get(0).
    super(errors.get(0));
    for (int i = 1; i < errors.size(); i++) {
      addSuppressed(errors.get(i));
    }
  }
}
