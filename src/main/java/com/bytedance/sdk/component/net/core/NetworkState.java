/*
 * Exposes what the host reports about the network: a state code, its last response, and a detail
 * flag.
 */
package com.bytedance.sdk.component.net.core;

/** What the host reports about the network: a state code, the last response, and whether detailed stats are wanted. */
public interface NetworkState {
    int getState();

    ResponseInfo getResponseInfo();

    boolean isDetailEnabled();
}
