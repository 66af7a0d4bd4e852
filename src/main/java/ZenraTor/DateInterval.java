package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.IntervalExpression;

/**
 * An interval literal: INTERVAL amount unit.
 */
public class DateInterval extends SqlExpression {
    private final SqlExpression amount;
    private final DateUnitExpr unit;

    /**
     * The amount keeps its sign, so the positive flag and the alias do not change the text.
     */
    public DateInterval(boolean positive, SqlExpression amount, DateUnitExpr unit, String alias) {
        this.amount = amount;
        this.unit = unit;
    }

    @Override
    public Expression toExpression() {
        // The true argument prints the INTERVAL keyword before the amount.
        IntervalExpression interval = new IntervalExpression(true);
        interval.setExpression(this.amount.toExpression());
        // The unit's enum constant name is printed as the unit word.
        interval.setIntervalType(this.unit.getUnit().name());
        return interval;
    }
}
