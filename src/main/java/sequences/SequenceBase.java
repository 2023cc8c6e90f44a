/*
 * Every operation except toList and joinToString$default returns a lambda Sequence whose
 * iterator() wraps a fresh source iterator, so nothing runs until iteration and each iteration
 * starts over. Most operations wrap the source in Step, which pulls elements one at a time and
 * lets accept decide what is handed on. take and scan also override done, hasNext or next.
 * sortedWith instead drains and sorts the source when its iterator is made.
 */
package sequences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Lazy operations on sequences; each gives a new sequence that computes its elements when iterated.
 */
public class SequenceBase {

    public static List toList(Sequence sequence) {
        List list = new ArrayList();
        // Drains the sequence eagerly, so an endless sequence never returns.
        for (Iterator it = sequence.iterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    public static Sequence map(final Sequence sequence, final Function1 transform) {
        return () -> new Step(sequence.iterator()) {
            @Override
            boolean accept(Object item) {
                // Every element is kept, replaced by transform's result, which may itself be null.
                value = transform.invoke(item);
                return true;
            }
        };
    }

    public static Sequence filter(final Sequence sequence, final Function1 test) {
        return () -> new Step(sequence.iterator()) {
            @Override
            boolean accept(Object item) {
                value = item;
                // Only Boolean.TRUE keeps the element; a null or non-Boolean result drops it.
                return Boolean.TRUE.equals(test.invoke(item));
            }
        };
    }

    // Maps each element and leaves out the ones that map to null.
    public static Sequence filterNotNull(final Sequence sequence, final Function1 transform) {
        return () -> new Step(sequence.iterator()) {
            @Override
            boolean accept(Object item) {
                value = transform.invoke(item);
                // When the result is null, hasNext moves on to the next source element without
                // handing anything out.
                return value != null;
            }
        };
    }

    public static Sequence take(final Sequence sequence, final int count) {
        // The check runs when take is called, before any iteration; a count of 0 yields nothing.
        if (count < 0) {
            throw new IllegalArgumentException("count " + count + " < 0");
        }
        return () -> new Step(sequence.iterator()) {
            int taken;

            @Override
            boolean accept(Object item) {
                value = item;
                return true;
            }

            @Override
            boolean done() {
                // done is asked before the source each time an element is wanted, and accept keeps
                // every element. For count 2 the checks see 0, then 1, then 2 >= 2, and iteration
                // ends without pulling a third source element.
                return taken++ >= count;
            }
        };
    }

    // The initial value, then each result of operation(accumulator, element).
    public static Sequence scan(final Sequence sequence, final Object initial, final Function2 operation) {
        return () -> new Step(sequence.iterator()) {
            boolean first = true;

            {
                // The initializer runs after Step's constructor, so value holds the initial
                // accumulator before any element is read.
                value = initial;
            }

            @Override
            boolean accept(Object item) {
                // The accumulator changes when hasNext pulls an element, not when next is called;
                // [1, 2, 3] from 0 with + yields 0, 1, 3, 6.
                value = operation.invoke(value, item);
                return true;
            }

            @Override
            public boolean hasNext() {
                // While first is set, this answers true without touching the source, so an empty
                // source still yields the initial value.
                return first || super.hasNext();
            }

            @Override
            public Object next() {
                if (first) {
                    first = false;
                    return value;
                }
                return super.next();
            }
        };
    }

    public static Sequence sortedWith(final Sequence sequence, final Comparator comparator) {
        return () -> {
            // The source is read and sorted anew each time an iterator is made; Collections.sort
            // is stable, so equal elements keep their order.
            List list = toList(sequence);
            Collections.sort(list, comparator);
            return list.iterator();
        };
    }

    /**
     * joinToString with the defaults of the parameters whose bit is set in mask: separator (1) ", ", prefix (2) "",
     * postfix (4) "", limit (8) -1 for all, truncated (16) "...", transform (32) none.
     */
    public static String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix,
                                              CharSequence postfix, int limit, CharSequence truncated,
                                              Function1 transform, int mask, Object unused) throws IOException {
        // The final Object parameter is never read.
        separator = (mask & 1) != 0 ? ", " : separator;
        prefix = (mask & 2) != 0 ? "" : prefix;
        postfix = (mask & 4) != 0 ? "" : postfix;
        limit = (mask & 8) != 0 ? -1 : limit;
        truncated = (mask & 16) != 0 ? "..." : truncated;
        transform = (mask & 32) != 0 ? null : transform;
        StringBuilder sb = new StringBuilder(prefix);
        int count = 0;
        for (Iterator it = sequence.iterator(); it.hasNext(); ) {
            Object item = it.next();
            // The separator comes before the truncation mark as well. Elements a, b, c with limit
            // 2 give "a, b, ...", and limit 0 gives prefix + "..." + postfix.
            if (++count > 1) {
                sb.append(separator);
            }
            if (limit >= 0 && count > limit) {
                sb.append(truncated);
                break;
            }
            // StringBuilder.append(Object) writes a null element or a null transform result as
            // "null".
            sb.append(transform != null ? transform.invoke(item) : item);
        }
        return sb.append(postfix).toString();
    }

    /**
     * Iterator that takes elements from a source and hands on those that accept() keeps, as value.
     */
    abstract static class Step implements Iterator {
        private final Iterator source;
        /**
         * 0 means nothing is fetched yet, 1 means value holds the next element, and 2 means
         * finished for good.
         */
        private int state;
        Object value;

        Step(Iterator source) {
            this.source = source;
        }

        abstract boolean accept(Object item);

        boolean done() {
            return false;
        }

        @Override
        public boolean hasNext() {
            // Keeps pulling while accept rejects elements; once state is 1, repeated hasNext calls
            // pull nothing more.
            while (state == 0) {
                if (done() || !source.hasNext()) {
                    state = 2;
                } else if (accept(source.next())) {
                    state = 1;
                }
            }
            return state == 1;
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Resetting to 0 makes the next hasNext fetch again; state 2 is never left, because
            // next throws first.
            state = 0;
            return value;
        }
    }
}
