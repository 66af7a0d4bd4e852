package ZenraTor;

import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;

/**
 * Two conditions joined by AND or OR.
 */
public class BinaryCondition extends Predicate {
    private final SqlExpression left;
    private final LogicalOperator operator;
    private final SqlExpression right;

    public BinaryCondition(SqlExpression left, LogicalOperator operator, SqlExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    /**
     * The node of a parsed AND or OR; it prints as parsed.
     */
    BinaryCondition(BinaryExpression parsed) {
        super(parsed);
        // Each side is converted through Condition.of; the super call keeps the parsed node itself
        // for printing.
        this.left = Condition.of(parsed.getLeftExpression());
        // Any parsed BinaryExpression that is not an AndExpression is taken as OR.
        this.operator = parsed instanceof AndExpression ? LogicalOperator.And : LogicalOperator.Or;
        this.right = Condition.of(parsed.getRightExpression());
    }

    public SqlExpression getLeft() {
        return this.left;
    }

    public LogicalOperator getOperator() {
        return this.operator;
    }

    public SqlExpression getRight() {
        return this.right;
    }

    /**
     * Both sides of an AND must hold; neither side of an OR has to.
     */
    @Override
    public void accept(SqlVisitor visitor) throws DriverException {
        // An OR node passes the visitor to neither side.
        if (this.operator == LogicalOperator.And) {
            this.left.accept(visitor);
            this.right.accept(visitor);
        }
    }

    @Override
    public Expression toExpression() {
        // A node built from a parse returns that parse's expression, so it prints exactly as read
        // rather than being rebuilt.
        if (super.toExpression() != null) {
            return super.toExpression();
        }
        return this.operator == LogicalOperator.And ? new AndExpression(side(this.left), side(this.right))
                : new OrExpression(side(this.left), side(this.right));
    }

    /**
     * A side joined by the other operator is put in parentheses.
     */
    private Expression side(SqlExpression node) {
        // Sides with the same operator stay flat, so (a AND b) AND c prints as a AND b AND c. A
        // differing one is wrapped, as in a OR (b AND c).
        return node instanceof BinaryCondition && ((BinaryCondition)node).operator != this.operator
                ? new Parenthesis(node.toExpression()) : node.toExpression();
    }
}
