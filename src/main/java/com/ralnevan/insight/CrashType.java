package com.ralnevan.insight;

/** Kinds of report; CrashDispatcher relies on the order of the first three. */
public enum CrashType {
    LAUNCH, JAVA, CUSTOM_JAVA, ANR
}
