package ZenraTor;

import java.util.ArrayList;

/**
 * The arguments of a function call.
 */
public class ExpressionList<T> extends ArrayList<T> {

    public ExpressionList() {
    }

    /**
     * initialCapacity only presizes storage; size stays zero until items are added.
     */
    public ExpressionList(int initialCapacity) {
        super(initialCapacity);
    }
}
