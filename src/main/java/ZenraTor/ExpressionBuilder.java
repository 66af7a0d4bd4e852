package ZenraTor;

interface ExpressionBuilder {
    /**
     * Builds an SQL expression for the given source reference; may throw any exception.
     */
    Limit toExpression(LimitKey sourceRef) throws Exception;
}
