/*
 * Callback telling the listener that an impression was logged, with its source type.
 */
package com.mbridge.msdk.mbnative.listener;

public interface NativeTrackingListener {
    void onLoggingImpression(int adSourceType);
}
