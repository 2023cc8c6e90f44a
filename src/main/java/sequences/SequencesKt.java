/*
 * Exposes sequence operations as static methods that pass their arguments unchanged to
 * SequenceBase, SequenceBuilder or SequenceGenerator and return the result. The class keeps no
 * state of its own, so each method behaves exactly as its target does.
 */
package sequences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends SequenceBase {
    public static final List toList(Sequence sequence) {
        return SequenceBase.toList(sequence);
    }

    public static final Sequence map(Sequence sequence, Function1 transform) {
        return SequenceBase.map(sequence, transform);
    }

    public static final Sequence take(Sequence sequence, int count) {
        return SequenceBase.take(sequence, count);
    }

    public static final Sequence sortedWith(Sequence sequence, Comparator comparator) {
        return SequenceBase.sortedWith(sequence, comparator);
    }

    public static final Sequence scan(Sequence sequence, Object initial, Function2 operation) {
        return SequenceBase.scan(sequence, initial, operation);
    }

    public static final Sequence filter(Sequence sequence, Function1 predicate) {
        return SequenceBase.filter(sequence, predicate);
    }

    /**
     * Every argument, including mask and the trailing Object, goes to SequenceBase as is, and any
     * IOException it throws reaches the caller.
     */
    public static final String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object unused) throws IOException {
        return SequenceBase.joinToString$default(sequence, separator, prefix, postfix, limit, truncated, transform, mask, unused);
    }

    /**
     * The transform argument is forwarded along with the sequence; how it is applied is decided by
     * SequenceBase.filterNotNull.
     */
    public static final Sequence filterNotNull(Sequence sequence, Function1 transform) {
        return SequenceBase.filterNotNull(sequence, transform);
    }

    /**
     * This method and the next two go to SequenceBuilder rather than SequenceBase;
     * generateSequence alone goes to SequenceGenerator.
     */
    public static final Sequence flattenSource(Function0 source) {
        return SequenceBuilder.flattenSource(source);
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        return SequenceBuilder.constrainOnce(sequence);
    }

    public static final Sequence asSequence(Iterator it) {
        return SequenceBuilder.asSequence(it);
    }

    public static final Sequence generateSequence(Function2 next) {
        return SequenceGenerator.generateSequence(next);
    }
}
