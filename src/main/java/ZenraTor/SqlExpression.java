package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A node of the SQL tree: any expression. Nodes made by the parser keep the expression they
 * stand for; toExpression gives it back for printing.
 */
public abstract class SqlExpression implements Cloneable {

    public abstract Expression toExpression();

    /**
     * The value of a literal; any other node gives its SQL text as a value of unknown type.
     */
    public LiteralValue getValue() {
        return new LiteralValue(DataType.UNKNOWN, toExpression().toString());
    }

    /**
     * Whether the node is a constant, such as a literal.
     */
    public boolean isConstant() {
        return false;
    }

    /**
     * Hands the visitor the comparisons the node requires to hold: those of a condition that are
     * joined by AND. Other nodes hold none.
     */
    public void accept(SqlVisitor visitor) throws DriverException {
    }

    /**
     * A copy of the node; the nodes under it are shared.
     */
    @Override
    public SqlExpression clone() {
        try {
            return (SqlExpression)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toExpression().toString();
    }

    /**
     * Copies the fields of another node of the same type into this one; the base holds none.
     */
    protected void copyFrom(SqlExpression node) {
    }
}
