package ZenraTor;

import java.util.ArrayList;

/**
 * Named values, such as a statement's @name parameters, in order.
 */
public class RowContext extends ArrayList<ColumnValue> {
}
