/*
 * A factory that cannot be instantiated; create returns a new hLn on every call and never a shared
 * one.
 */
package com.bykv.vk.openvk.component.loader.common;

import com.bytedance.sdk.component.Yhp.Kjv.hLn;

/**
 * Creates the HTTP client of the network loader.
 */
public final class NetworkClientFactory {

    private NetworkClientFactory() {
    }

    public static hLn create() {
        return new hLn();
    }
}
