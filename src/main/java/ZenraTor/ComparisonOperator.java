package ZenraTor;

/**
 * An operator comparing two values.
 */
public enum ComparisonOperator {
    SMALLER
}
