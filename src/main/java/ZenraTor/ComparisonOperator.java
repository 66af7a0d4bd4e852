package ZenraTor;

/**
 * An operator comparing two values, or a value with a list (IN). PREDICT_TRUE makes a function
 * that is a condition of its own, such as CONTAINS, the whole comparison.
 */
public enum ComparisonOperator {
    /**
     * PREDICT_TRUE prints only the function side, never an operator.
     */
    SMALLER, SMALLER_EQUAL, EQUAL, NOT_EQUAL, GREATER, GREATER_EQUAL, IN, PREDICT_TRUE
}
