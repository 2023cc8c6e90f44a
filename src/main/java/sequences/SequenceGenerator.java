package sequences;

import functions.Predicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceGenerator {

    private SequenceGenerator() {
    }

    /**
     * The values next.invoke(previous, null) gives, the first with previous null, up to the first null; once only.
     */
    public static Sequence generateSequence(final Predicate next) {
        return SequenceBuilder.constrainOnce(() -> new Iterator() {
            Object value;
            int state;

            @Override
            public boolean hasNext() {
                if (state == 0) {
                    value = next.invoke(value, null);
                    state = value == null ? 2 : 1;
                }
                return state == 1;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                state = 0;
                return value;
            }
        });
    }
}
