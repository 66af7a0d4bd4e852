package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * INFORMATION_SCHEMA.COLLATIONS: utf8_general_ci, the one collation of the utf8 character set.
 */
final class CollationsTable extends SystemTable {

    public CollationsTable(ColumnDescriptor[] columns) {
        super(columns);
    }

    @Override
    public ResultSetReader execute() throws Exception {
        List<RowData> rows = new ArrayList<RowData>();
        // Every call returns this one fixed row; nothing is read from the host.
        rows.add(new TableBuilder().set("COLLATION_NAME", "utf8_general_ci").set("CHARACTER_SET_NAME", "utf8")
                .set("ID", Integer.valueOf(33)).set("IS_DEFAULT", "Yes").set("IS_COMPILED", "Yes")
                .set("SORTLEN", Integer.valueOf(1)).build());
        // No statement is attached; the descriptors passed to the constructor describe the row.
        return new ResultSetImpl(null, rows, this.columns);
    }
}
