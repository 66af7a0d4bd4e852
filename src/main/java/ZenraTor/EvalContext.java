package ZenraTor;

/**
 * What an evaluating function may ask of its caller: how two values compare.
 */
public class EvalContext {

    public ValueComparator getComparator() {
        // Each call returns a new comparator.
        return new ValueComparator();
    }
}
