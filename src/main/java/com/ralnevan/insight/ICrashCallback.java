/*
 * CrashCallbackAdapter implements this as a no-op and routes its stack-based variants to it.
 */
package com.ralnevan.insight;

/** Told of a crash or ANR with its stack. */
public interface ICrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}
