package ZenraTor;

import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.GreaterThan;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.MinorThan;
import net.sf.jsqlparser.expression.operators.relational.MinorThanEquals;
import net.sf.jsqlparser.expression.operators.relational.NotEqualsTo;

/**
 * A comparison of two values, such as a = 1, or a value IN a list of values.
 */
public class ComparisonPredicate extends Predicate {
    private final SqlExpression left;
    private final ComparisonOperator operator;
    private final SqlExpression right;

    public ComparisonPredicate(SqlExpression left, ComparisonOperator operator, SqlExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    /**
     * The node of a parsed comparison; it prints as parsed.
     */
    ComparisonPredicate(Expression parsed) {
        // The parsed node is kept so that a node from parsed text prints exactly as it was
        // written.
        super(parsed);
        if (parsed instanceof InExpression) {
            InExpression in = (InExpression)parsed;
            // This cast holds for nodes made through Condition.of, because isComparison admits
            // only an IN whose right side is an ExpressionList.
            ExpressionList<?> list = (ExpressionList<?>)in.getRightExpression();
            SqlExpression[] values = new SqlExpression[list.size()];
            for (int i = 0; i < values.length; i++) {
                // Each list item goes through Condition.of, so literals and columns inside IN get
                // their own node classes.
                values[i] = Condition.of((Expression)list.get(i));
            }
            this.left = Condition.of(in.getLeftExpression());
            this.operator = ComparisonOperator.IN;
            this.right = new ValueList(values);
        } else {
            BinaryExpression b = (BinaryExpression)parsed;
            this.left = Condition.of(b.getLeftExpression());
            // Anything not matched above becomes GREATER_EQUAL; isComparison limits the parsed
            // kinds to these six.
            this.operator = parsed instanceof EqualsTo ? ComparisonOperator.EQUAL
                    : parsed instanceof NotEqualsTo ? ComparisonOperator.NOT_EQUAL
                    : parsed instanceof MinorThan ? ComparisonOperator.SMALLER
                    : parsed instanceof MinorThanEquals ? ComparisonOperator.SMALLER_EQUAL
                    : parsed instanceof GreaterThan ? ComparisonOperator.GREATER : ComparisonOperator.GREATER_EQUAL;
            this.right = Condition.of(b.getRightExpression());
        }
    }

    /**
     * Whether the parsed expression is one of the comparisons this node stands for: the six
     * operators, and IN with a list of values.
     */
    static boolean isComparison(Expression e) {
        // NOT IN and IN with a subquery are not comparisons here, so Condition.of keeps them as
        // plain Condition nodes.
        return e instanceof EqualsTo || e instanceof NotEqualsTo || e instanceof MinorThan
                || e instanceof MinorThanEquals || e instanceof GreaterThan || e instanceof GreaterThanEquals
                || e instanceof InExpression && !((InExpression)e).isNot()
                && ((InExpression)e).getRightExpression() instanceof ExpressionList;
    }

    public SqlExpression getLeft() {
        return this.left;
    }

    public ComparisonOperator getOperator() {
        return this.operator;
    }

    public SqlExpression getRight() {
        return this.right;
    }

    /**
     * The name of the column on the left, or null when the left is no column.
     */
    public String getColumnName() {
        // A column parsed without a table becomes an Identifier in Condition.of, so it gives null
        // here as well.
        return this.left instanceof SlotRefExpr ? ((SlotRefExpr)this.left).getColumnName() : null;
    }

    @Override
    public void accept(SqlVisitor visitor) throws DriverException {
        visitor.visitComparison(this);
    }

    @Override
    public Expression toExpression() {
        // A non-null result from the base means the node came from parsed text, so it is returned
        // as is and the parts are not printed again.
        if (super.toExpression() != null) {
            return super.toExpression();
        }
        Expression l = this.left.toExpression();
        Expression r = this.right.toExpression();
        BinaryExpression b;
        switch (this.operator) {
        case IN:
            // The right side must print as a list, such as the ValueList that the parsing
            // constructor builds.
            return new InExpression(l, r);
        case PREDICT_TRUE:
            // The side that is the function call is the whole condition, and the other side is
            // dropped.
            return this.left instanceof FunctionCall ? l : r;
        case EQUAL:
            b = new EqualsTo();
            break;
        case NOT_EQUAL:
            b = new NotEqualsTo();
            break;
        case SMALLER:
            b = new MinorThan();
            break;
        case SMALLER_EQUAL:
            b = new MinorThanEquals();
            break;
        case GREATER:
            b = new GreaterThan();
            break;
        // GREATER_EQUAL is the only operator left to reach here.
        default:
            b = new GreaterThanEquals();
        }
        b.setLeftExpression(l);
        b.setRightExpression(r);
        return b;
    }

    /**
     * Only the rebuilding constructor sets these; with the other constructors both stay null.
     */
    private Object mode;
    private Object options;

    /**
     * A comparison rebuilt from another, with the other's mode and options, which the parser sets
     * to none.
     */
    public ComparisonPredicate(SqlExpression left, Object mode, ComparisonOperator operator, SqlExpression right, Object options) {
        this(left, operator, right);
        this.mode = mode;
        this.options = options;
    }

    public Object getMode() {
        return this.mode;
    }

    public Object getOptions() {
        return this.options;
    }
}
