package ZenraTor;

/**
 * A date range named like a function, such as LAST_MONTH(): `x = LAST_MONTH()` means
 * start <= x < end on the driver's clock. The bounds are DATETIME literals in the text of the
 * context's formatter; count is the n of LAST_N_MONTHS(n) and LAST_N_YEARS(n).
 */
abstract class DateRangeBase {
    protected final QueryContext context;
    protected int count;

    protected DateRangeBase(QueryContext context) {
        this.context = context;
    }

    public abstract String getName();

    public abstract Literal getStart();

    /**
     * The end is exclusive, so a value equal to it lies outside the range.
     */
    public abstract Literal getEnd();
}
