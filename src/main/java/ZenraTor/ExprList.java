package ZenraTor;

/**
 * The items of a select list or of an INSERT column list.
 */
public class ExprList<T> extends ExpressionList<T> {

    public ExprList() {
    }

    /**
     * Only presizes the backing array; the list still starts empty.
     */
    public ExprList(int initialCapacity) {
        super(initialCapacity);
    }
}
