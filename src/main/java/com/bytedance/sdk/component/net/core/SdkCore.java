/*
 * Holds one eagerly created instance for the process; both fields are volatile, so a value written
 * on one thread is seen by readers on any other.
 */
package com.bytedance.sdk.component.net.core;

/** The net layer's process-wide state: its status code and the network state, when one is known. */
public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    private volatile int status;
    /**
     * null when no network state is known.
     */
    private volatile NetworkState networkState;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public NetworkState getNetworkState() {
        return networkState;
    }
}
