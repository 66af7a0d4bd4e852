package ZenraTor;

import java.util.ArrayList;

/**
 * A system table with its columns and no rows.
 */
final class EmptyTable extends SystemTable {

    public EmptyTable(ColumnDescriptor[] columns) {
        super(columns);
    }

    @Override
    public ResultSetReader execute() throws Exception {
        // Each call gets a new empty list, so no two results share a row list.
        return new ResultSetImpl(null, new ArrayList<RowData>(), this.columns);
    }
}
