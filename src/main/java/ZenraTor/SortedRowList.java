package ZenraTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Rows kept in the order of compare(); a subclass compares two rows and gives a row's field by
 * name.
 */
abstract class SortedRowList implements Comparator<Object> {
    protected List<Object> rows;

    protected SortedRowList(Object[] rows) {
        this.rows = new ArrayList<Object>(Arrays.asList(rows));
        this.rows.sort(this);
    }

    protected abstract String getFieldValue(Object row, String fieldName);

    protected abstract String getDefaultValue(Object row);

    /**
     * A null value sorts before any other, two nulls are equal; others compare as strings.
     */
    protected int compareValues(String x, String y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        return x.compareTo(y);
    }
}
