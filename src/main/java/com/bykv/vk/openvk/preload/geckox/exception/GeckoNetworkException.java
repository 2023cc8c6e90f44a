/*
 * A checked exception for network failures, carrying a message and a cause.
 */
package com.bykv.vk.openvk.preload.geckox.exception;

public class GeckoNetworkException extends Exception {

    public GeckoNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
