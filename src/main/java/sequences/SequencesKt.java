package sequences;

import functions.Predicate;
import functions.SequenceSource;
import functions.SequenceTransform;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends SequenceBase {
    public static final List toList(Sequence sequence) {
        return SequenceBase.toList(sequence);
    }

    public static final Sequence map(Sequence sequence, SequenceTransform sequenceTransform) {
        return SequenceBase.map(sequence, sequenceTransform);
    }

    public static final Sequence take(Sequence sequence, int count) {
        return SequenceBase.take(sequence, count);
    }

    public static final Sequence sortedWith(Sequence sequence, Comparator comparator) {
        return SequenceBase.sortedWith(sequence, comparator);
    }

    public static final Sequence scan(Sequence sequence, Object initial, Predicate predicate) {
        return SequenceBase.scan(sequence, initial, predicate);
    }

    public static final Sequence filter(Sequence sequence, SequenceTransform sequenceTransform) {
        return SequenceBase.filter(sequence, sequenceTransform);
    }

    public static final String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, SequenceTransform sequenceTransform, int mask, Object unused) throws IOException {
        return SequenceBase.joinToString$default(sequence, separator, prefix, postfix, limit, truncated, sequenceTransform, mask, unused);
    }

    public static final Sequence filterNotNull(Sequence sequence, SequenceTransform sequenceTransform) {
        return SequenceBase.filterNotNull(sequence, sequenceTransform);
    }

    public static final Sequence flattenSource(SequenceSource sequenceSource) {
        return SequenceBuilder.flattenSource(sequenceSource);
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        return SequenceBuilder.constrainOnce(sequence);
    }

    public static final Sequence asSequence(Iterator it) {
        return SequenceBuilder.asSequence(it);
    }

    public static final Sequence generateSequence(Predicate predicate) {
        return SequenceGenerator.generateSequence(predicate);
    }
}
