/*
 * Builds an SQL expression against a given table reference.
 */
package ZenraTor;

interface ExpressionBuilder {
    SqlExpression toExpression(TableRef sourceRef) throws Exception;
}
