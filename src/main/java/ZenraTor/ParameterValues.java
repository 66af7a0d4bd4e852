package ZenraTor;

import java.util.ArrayList;

/**
 * The values bound to a statement's parameter markers, in marker order.
 */
public class ParameterValues extends ArrayList<ColumnValue> {
}
