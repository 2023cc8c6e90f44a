/*
 * Creates the Scheduler lazily on the first call; synchronized, so racing first calls still start
 * only one thread.
 */
package com.ralnevan.insight.runtime;

/** Holds the monitor's Scheduler. */
public final class TaskExecutor {
    private static Scheduler scheduler;

    public static synchronized Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = new Scheduler("insight-task");
        }
        return scheduler;
    }
}
