package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * An expression the tree has no node of its own for, such as a comparison or a CASE.
 */
public class Condition extends SqlExpression {
    private Expression expression;

    /**
     * This leaves expression null, so toExpression gives null unless a subclass overrides it.
     */
    protected Condition() {
    }

    public Condition(Expression expression) {
        this.expression = expression;
    }

    @Override
    public Expression toExpression() {
        return this.expression;
    }

    /**
     * The node for a parsed expression: function calls, column references and literals get their
     * own classes.
     */
    public static Condition of(Expression e) {
        // A missing expression gives a null node, not an empty Condition.
        if (e == null) {
            return null;
        } else if (e instanceof net.sf.jsqlparser.expression.Parenthesis) {
            // AND and OR in parentheses become their node; the parentheses come back when printed.
            Condition inner = of(((net.sf.jsqlparser.expression.Parenthesis)e).getExpression());
            // Anything else inside parentheses is kept whole, parentheses included.
            return inner instanceof BinaryCondition ? inner : new Condition(e);
        } else if (e instanceof net.sf.jsqlparser.expression.operators.conditional.AndExpression
                || e instanceof net.sf.jsqlparser.expression.operators.conditional.OrExpression) {
            return new BinaryCondition((net.sf.jsqlparser.expression.BinaryExpression)e);
        } else if (e instanceof net.sf.jsqlparser.expression.NotExpression) {
            return new NotCondition((net.sf.jsqlparser.expression.NotExpression)e);
        } else if (ComparisonPredicate.isComparison(e)) {
            // This test comes after AND, OR and NOT, so those keep their own nodes rather than
            // being taken as comparisons.
            return new ComparisonPredicate(e);
        } else if (e instanceof net.sf.jsqlparser.expression.UserVariable) {
            // A parameter such as @p, or a system variable such as @@version.
            return new Literal(DataType.UNKNOWN, e.toString());
        } else if (e instanceof net.sf.jsqlparser.expression.Function) {
            return new FunctionCall((net.sf.jsqlparser.expression.Function)e);
        } else if (e instanceof net.sf.jsqlparser.schema.Column) {
            net.sf.jsqlparser.schema.Column c = (net.sf.jsqlparser.schema.Column)e;
            // A column without a table, or with a nameless table, is a bare Identifier; only a
            // named table makes a SlotRefExpr.
            return c.getTable() == null || c.getTable().getName() == null
                    ? new Identifier(c.getColumnName())
                    : new SlotRefExpr(new TableRef(c.getTable()), c.getColumnName());
        } else if (e instanceof net.sf.jsqlparser.expression.StringValue) {
            // Doubled quotes become single ones, so the parsed value it''s is stored as it's.
            return new Literal(new LiteralValue(DataType.STRING, ((net.sf.jsqlparser.expression.StringValue)e).getValue().replace("''", "'")));
        } else if (e instanceof net.sf.jsqlparser.expression.LongValue || e instanceof net.sf.jsqlparser.expression.DoubleValue
                || e instanceof net.sf.jsqlparser.expression.SignedExpression && ((net.sf.jsqlparser.expression.SignedExpression)e).getSign() == '-'
                && (((net.sf.jsqlparser.expression.SignedExpression)e).getExpression() instanceof net.sf.jsqlparser.expression.LongValue
                || ((net.sf.jsqlparser.expression.SignedExpression)e).getExpression() instanceof net.sf.jsqlparser.expression.DoubleValue)) {
            // A minus directly before a number is part of the literal.
            return new Literal(new LiteralValue(DataType.NUMBER, e.toString()));
        } else if (e instanceof net.sf.jsqlparser.expression.NullValue) {
            return new Literal(new LiteralValue(DataType.NULL, "NULL"));
        }
        // Everything not matched, such as CASE, NOT IN or IN with a subquery, is held and printed
        // as parsed.
        return new Condition(e);
    }
}
