package functions;

/**
 * A function of two values: the step of scan (accumulator, element) and of generateSequence (previous value, null).
 */
public interface Predicate {
    Object invoke(Object first, Object second);
}
