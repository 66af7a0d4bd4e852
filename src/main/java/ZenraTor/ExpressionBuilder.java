package ZenraTor;

interface ExpressionBuilder {
    /**
     * Builds an SQL expression for the given source reference; may throw any exception.
     */
    Limit toExpression(TableRef sourceRef) throws Exception;
}
