package ZenraTor;

/**
 * An arithmetic operator.
 */
public enum Operator {
    MULTIPLY
}
