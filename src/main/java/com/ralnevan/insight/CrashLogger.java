/*
 * One shared instance that prepare returns; it holds no state of its own.
 */
package com.ralnevan.insight;

/** The monitor's report of its own errors; callers take it before ErrorLogger.log. */
public final class CrashLogger {
    private static final CrashLogger INSTANCE = new CrashLogger();

    public static CrashLogger prepare() {
        return INSTANCE;
    }
}
