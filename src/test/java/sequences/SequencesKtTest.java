/*
 * Checks the Java-callable sequence functions of SequencesKt: that map, filter and take compute
 * only what is taken, the results of scan, sorting, joinToString with and without defaults and
 * filterNotNull with a transform, that a generated sequence ends on null, that an iterator-backed
 * sequence runs only once, and the check on a negative take count.
 */
package sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import kotlin.sequences.Sequence;

import org.junit.Test;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SequencesKtTest {

    /**
     * Each iterator() call returns a fresh iterator over the items, so a sequence made here can be
     * walked many times, unlike one made by asSequence from an iterator.
     */
    private static Sequence of(Object... items) {
        return () -> Arrays.asList(items).iterator();
    }

    @Test
    public void lazyOperationsComputeOnlyWhatIsTaken() throws Exception {
        AtomicInteger mapped = new AtomicInteger();
        Sequence squares = SequencesKt.map(of(1, 2, 3, 4, 5, 6), x -> {
            mapped.incrementAndGet();
            return (Integer) x * (Integer) x;
        });
        Sequence even = SequencesKt.filter(squares, x -> (Integer) x % 2 == 0);
        assertEquals(Arrays.asList(4, 16), SequencesKt.toList(SequencesKt.take(even, 2)));
        // take(2) of the even squares stops once 16 is found: 1, 2, 3 and 4 are mapped to 1, 4, 9
        // and 16, and 5 and 6 never are, so the count is 4, not 6.
        assertEquals(4, mapped.get());
        // scan yields the start value, then each running total: 0, then 0+1=1, 1+2=3 and 3+3=6.
        Sequence sums = SequencesKt.scan(of(1, 2, 3), 0, (acc, x) -> (Integer) acc + (Integer) x);
        assertEquals(Arrays.asList(0, 1, 3, 6), SequencesKt.toList(sums));
        Sequence sorted = SequencesKt.sortedWith(of("b", "c", "a"), Comparator.reverseOrder());
        // The arguments are separator, prefix, postfix, limit 2, truncation text, no transform and
        // mask 0, so no default is used; reverse order gives c, b, a, and the limit keeps two
        // items, then adds "...".
        assertEquals("<c; b; ...>", SequencesKt.joinToString$default(sorted, "; ", "<", ">", 2, "...", null, 0, null));
        // Mask 63 sets the six low bits, one per optional argument, so every passed null or 0 is
        // replaced by its default, which gives ", " as separator with no prefix, postfix or limit.
        assertEquals("1, 2", SequencesKt.joinToString$default(of(1, 2), null, null, null, 0, null, null, 63, null));
        // The transform runs first, and nulls are dropped after it: "a" gives 1, null gives null
        // and is dropped, and "bcd" gives 3.
        Sequence lengths = SequencesKt.filterNotNull(of("a", null, "bcd"), s -> s == null ? null : ((String) s).length());
        assertEquals(Arrays.asList(1, 3), SequencesKt.toList(lengths));
    }

    @Test
    public void generatedAndIteratorSequencesRunOnce() {
        // The function gets the previous value, null on the first call, and returns the next value
        // or null to stop: null gives 3, 3 gives 2, 2 gives 1, and 1 gives null, which ends the
        // sequence; the second argument is ignored.
        Sequence countdown = SequencesKt.generateSequence((prev, unused) -> prev == null ? (Object) 3 : (Integer) prev > 1 ? (Object) ((Integer) prev - 1) : null);
        assertEquals(Arrays.asList(3, 2, 1), SequencesKt.toList(countdown));
        List<Object> once = Arrays.asList(1, 2);
        Sequence fromIterator = SequencesKt.asSequence(once.iterator());
        // This toList consumes the sequence, so the next iterator() call must throw
        // IllegalStateException.
        SequencesKt.toList(fromIterator);
        try {
            fromIterator.iterator();
            fail();
        } catch (IllegalStateException expected) {
            // consumed already
        }
        assertEquals(once, SequencesKt.toList(SequencesKt.flattenSource(once::iterator)));
        try {
            // take rejects a negative count as soon as it is called, before anything is iterated.
            SequencesKt.take(of(1), -1);
            fail();
        } catch (IllegalArgumentException expected) {
            // negative count
        }
    }
}
