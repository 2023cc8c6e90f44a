/*
 * A process-wide atomic count that starts at zero and that any thread can raise without locking.
 */
package com.ralnevan.insight.counter;

import java.util.concurrent.atomic.AtomicInteger;

/** Reports assembled in this process. */
public final class CrashCounter {
    private static final AtomicInteger count = new AtomicInteger();

    public static int getCount() {
        return count.get();
    }

    public static void increment() {
        count.incrementAndGet();
    }
}
