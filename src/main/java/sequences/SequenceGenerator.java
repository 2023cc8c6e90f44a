/*
 * An endless placeholder source from Stream.generate feeds a Step that builds each element from
 * the previous one, and constrainOnce allows a single pass.
 */
package sequences;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import java.util.stream.Stream;

public final class SequenceGenerator {

    private SequenceGenerator() {
    }

    /**
     * The values next.invoke(previous, null) gives, the first with previous null, up to the first null; once only.
     */
    public static Sequence generateSequence(final Function2 next) {
        return SequenceBuilder.constrainOnce(() -> new SequenceBase.Step(Stream.generate(() -> null).iterator()) {
            boolean ended;

            @Override
            boolean accept(Object unused) {
                value = next.invoke(value, null);
                ended = value == null;
                return !ended;
            }

            @Override
            boolean done() {
                // Without this, hasNext would keep pulling placeholders after a null; for example,
                // a function giving 1 for null, then 2, then 3, then null yields 1, 2, 3.
                return ended;
            }
        });
    }
}
