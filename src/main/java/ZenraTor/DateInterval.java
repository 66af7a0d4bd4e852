package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.IntervalExpression;

/**
 * An interval literal: INTERVAL amount unit.
 */
public class DateInterval extends Limit {
    private final Limit amount;
    private final DateUnitExpr unit;

    /**
     * The amount keeps its sign, so the positive flag and the alias do not change the text.
     */
    public DateInterval(boolean positive, Limit amount, DateUnitExpr unit, String alias) {
        this.amount = amount;
        this.unit = unit;
    }

    @Override
    public Expression toExpression() {
        IntervalExpression interval = new IntervalExpression(true);
        interval.setExpression(this.amount.toExpression());
        interval.setIntervalType(this.unit.getUnit().name());
        return interval;
    }
}
