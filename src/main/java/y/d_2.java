package y;

/** Wall clock. */
public final class d_2 {
    public long a() {
        return System.currentTimeMillis();
    }
}
