package ZenraTor;

/**
 * The operator joining two conditions.
 */
public enum LogicalOperator {
    /**
     * Only two operators; NOT is a NotCondition, not an operator here.
     */
    And, Or
}
