/*
 * Returns the flag bits as one int mask, tested bit by bit.
 */
package com.ralnevan.insight.crashhandler;

/** Adds flags to a crash; bit 1 marks it as ignored. */
public interface FlagProvider {
    int getFlags();
}
