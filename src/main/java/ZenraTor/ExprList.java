package ZenraTor;

import java.util.ArrayList;

/**
 * The items of a select list or of an INSERT column list.
 */
public class ExprList<T> extends ArrayList<T> {

    public ExprList() {
    }

    public ExprList(int initialCapacity) {
        super(initialCapacity);
    }
}
