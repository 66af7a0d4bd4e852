package ZenraTor;

import java.math.BigDecimal;

/**
 * Compares two non-null values: numbers by value, dates by time, anything else by its text.
 */
public class ValueComparator {

    public boolean test(Object left, Object right, ComparisonOperator op) throws Exception {
        int c;
        if (left instanceof Number && right instanceof Number) {
            // Compared as BigDecimal text, so 1 and 1.0, or an Integer and a Double of equal
            // value, are equal.
            c = new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()));
        } else if (left instanceof CalendarDate && right instanceof CalendarDate) {
            c = Long.compare(((CalendarDate)left).getTicks(), ((CalendarDate)right).getTicks());
        } else {
            // Mixed kinds compare as text, so the order is by character, not by value.
            c = ValueConverters.asString(left, null).compareTo(ValueConverters.asString(right, null));
        }
        switch (op) {
        case SMALLER_EQUAL:
            return c <= 0;
        case EQUAL:
        case IN:
            return c == 0;
        case NOT_EQUAL:
            return c != 0;
        case GREATER:
            return c > 0;
        case GREATER_EQUAL:
            return c >= 0;
        default:
            // Any other operator tests for less than.
            return c < 0;
        }
    }
}
