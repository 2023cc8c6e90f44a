package sequences;

import java.util.Iterator;

/**
 * Elements that are computed one after another as they are iterated.
 */
public interface Sequence {
    Iterator iterator();
}
