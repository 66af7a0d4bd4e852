package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the typed lists: the items, which each list's getter casts to its type.
 */
class ArrayBackedList {
    /**
     * A raw list: entries are untyped until a subclass getter casts them.
     */
    protected List items = new ArrayList();
}
