/*
 * Ready only when NativeImpl reports itself loaded and its state is 1; the load check runs first.
 */
package com.ralnevan.insight.nativecrash;

/** Whether native crash capture is loaded and switched on. */
public final class NativeStatus {
    public static boolean isReady() {
        return NativeImpl.isLoaded() && NativeImpl.getState() == 1;
    }
}
