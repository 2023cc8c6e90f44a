package functions;

import java.util.Iterator;

/**
 * Gives a new iterator over the elements of a sequence each time it is asked.
 */
public interface SequenceSource {
    Iterator iterator();
}
