/*
 * Three factories of lambda Sequences: fresh iterators from a function, a once-only wrapper, and
 * one existing iterator under that rule.
 */
package sequences;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes sequences from sources and iterators.
 */
public final class SequenceBuilder {

    private SequenceBuilder() {
    }

    public static Sequence flattenSource(final Function0 source) {
        return () -> (Iterator) source.invoke();
    }

    // A sequence that can be iterated only once.
    public static Sequence constrainOnce(final Sequence sequence) {
        final AtomicBoolean used = new AtomicBoolean();
        return () -> {
            // getAndSet is atomic, so even across threads only the first iterator() call gets
            // through, and every later one throws.
            if (used.getAndSet(true)) {
                throw new IllegalStateException("This sequence can be consumed only once.");
            }
            return sequence.iterator();
        };
    }

    public static Sequence asSequence(final Iterator iterator) {
        // A second pass would get the same exhausted iterator back, so the once-only wrapper makes
        // it throw instead.
        return constrainOnce(() -> iterator);
    }
}
