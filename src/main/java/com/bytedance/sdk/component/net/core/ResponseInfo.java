/*
 * Exposes the status code of the host's last response.
 */
package com.bytedance.sdk.component.net.core;

/** The last response the host saw. */
public interface ResponseInfo {
    int getCode();
}
