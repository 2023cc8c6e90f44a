/*
 * Implements both crash callback interfaces with empty bodies, so a subclass overrides only what
 * it needs. The variants that carry extras or logs drop them and forward to a plain overload.
 * onOomCrash goes to the Throwable overload, and the other two go to the stack-string overload.
 */
package com.ralnevan.insight;

import org.json.JSONArray;

/** Callback base that is also handed the extras or log lines; by default they go to the plain callbacks. */
public abstract class CrashCallbackAdapter implements ICrashCallback, IOOMCallback {
    @Override
    public void onCrash(CrashType type, String stack, Thread thread) {
    }

    @Override
    public void onCrash(CrashType type, Throwable throwable, Thread thread, long crashTime) {
    }

    public void onOomCrash(CrashType type, Throwable throwable, Thread thread, long crashTime, JSONArray extras) {
        onCrash(type, throwable, thread, crashTime);
    }

    public void onCrashWithExtras(CrashType type, String stack, Thread thread, JSONArray extras) {
        onCrash(type, stack, thread);
    }

    public void onCrashWithLog(CrashType type, String stack, Thread thread, JSONArray logs) {
        onCrash(type, stack, thread);
    }
}
