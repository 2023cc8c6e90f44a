/*
 * Takes the Throwable and the thread it was thrown on, and returns a yes-or-no answer.
 */
package com.ralnevan.insight;

/** Decides whether a Java crash goes on to the crash listeners. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
