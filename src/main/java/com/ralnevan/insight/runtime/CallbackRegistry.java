/*
 * One shared registry of the host's callbacks, split by crash kind, plus one crash filter. The
 * lists are CopyOnWriteArrayList, so crash handling can iterate them while the host adds or
 * removes callbacks, and each iteration sees a snapshot. The filter field is volatile, so a filter
 * set on one thread is seen by the crash thread.
 */
package com.ralnevan.insight.runtime;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The host's crash callbacks and crash filter; the lists are live, the host adds to them. */
public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> launchCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> javaCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> anrCallbacks = new CopyOnWriteArrayList<>();
    private volatile ICrashFilter crashFilter;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    /** True once the monitor has been initialised. */
    public static boolean isReady() {
        // Readiness depends on ApmInsight holding a context; nothing in this class sets it.
        return ApmInsight.getContext() != null;
    }

    public List<IOOMCallback> getOomCallbacks() {
        return oomCallbacks;
    }

    public List<ICrashCallback> getLaunchCrashCallbacks() {
        return launchCrashCallbacks;
    }

    public List<ICrashCallback> getJavaCrashCallbacks() {
        return javaCrashCallbacks;
    }

    public List<ICrashCallback> getAnrCallbacks() {
        return anrCallbacks;
    }

    public ICrashFilter getCrashFilter() {
        return crashFilter;
    }

    public void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }
}
