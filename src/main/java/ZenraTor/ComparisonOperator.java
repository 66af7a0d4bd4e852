package ZenraTor;

/**
 * An operator comparing two values, or a value with a list (IN).
 */
public enum ComparisonOperator {
    SMALLER, SMALLER_EQUAL, EQUAL, NOT_EQUAL, GREATER, GREATER_EQUAL, IN
}
