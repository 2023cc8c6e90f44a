/*
 * A checked exception for a failed package download, with the underlying failure kept as its
 * cause.
 */
package com.bykv.vk.openvk.preload.geckox.exception;

public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
