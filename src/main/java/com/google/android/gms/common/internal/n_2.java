package com.google.android.gms.common.internal;

/** Short names of the Preconditions checks: l and m are checkNotNull, n is checkState. */
public final class n_2 {
    private n_2() {
    }

    public static <T> T l(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T m(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    public static void n(boolean expression) {
        Preconditions.checkState(expression);
    }
}
