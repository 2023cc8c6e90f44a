/*
 * Answers whether the app is in the foreground by calling CrashHeader.isForeground with
 * ApmInsight's context. Nothing is cached, so every call queries the ActivityManager again.
 */
package com.ralnevan.insight.runtime;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.network.CrashHeader;

/** Whether the app is in the foreground. */
public final class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return CrashHeader.isForeground(ApmInsight.getContext());
    }
}
