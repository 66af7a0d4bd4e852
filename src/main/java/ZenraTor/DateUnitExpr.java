package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Column;

/**
 * The unit of an interval, such as DAY.
 */
public class DateUnitExpr extends SqlExpression {
    private final DateUnit unit;

    public DateUnitExpr(DateUnit unit) {
        this.unit = unit;
    }

    public DateUnit getUnit() {
        return this.unit;
    }

    @Override
    public Expression toExpression() {
        // The unit becomes a Column named after the enum constant, e.g. DAY, so a null unit fails
        // here rather than in the constructor.
        return new Column(this.unit.name());
    }
}
