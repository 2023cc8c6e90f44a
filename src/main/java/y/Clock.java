/*
 * Returns the system wall-clock time in epoch milliseconds through an instance method.
 */
package y;

/** Wall clock. */
public final class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
