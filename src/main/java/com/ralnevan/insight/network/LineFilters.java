/*
 * Holds the LineFilter base, which CrashUtils.printStackTrace asks once per trace line; the base
 * accepts all lines.
 */
package com.ralnevan.insight.network;

/** Filters for the lines of a written stack trace. */
public final class LineFilters {
    /** Keeps every line unless a subclass says otherwise. */
    public static class LineFilter {
        public boolean accept(String line) {
            return true;
        }
    }
}
