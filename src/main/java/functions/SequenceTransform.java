package functions;

/**
 * A function of one element: the mapping of map, the test of filter, the text of joinToString.
 */
public interface SequenceTransform {
    Object invoke(Object item);
}
