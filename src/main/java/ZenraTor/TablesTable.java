package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * INFORMATION_SCHEMA.TABLES: one row for each table of the catalog's databases, or of the one
 * database the schema name names.
 */
final class TablesTable extends InfoSchemaScanBase {

    public TablesTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }

    @Override
    public ResultSetReader execute() throws Exception {
        List<RowData> rows = new ArrayList<RowData>();
        for (DatabaseEntry database : getSchemaInfo().databases) {
            // A null schema name lists every database; otherwise the name is matched ignoring
            // case.
            if (this.schemaName == null || StringUtils.equalsIgnoreCase(this.schemaName, database.name)) {
                for (TableEntry table : database.tableSource.getTables(null, null, null)) {
                    // Every row reports catalog def and type BASE TABLE; the entry's own type is
                    // not read.
                    rows.add(new TableBuilder().set("TABLE_CATALOG", "def").set("TABLE_SCHEMA", database.name)
                            .set("TABLE_NAME", table.getName()).set("TABLE_TYPE", "BASE TABLE").build());
                }
            }
        }
        return new ResultSetImpl(this.context, rows, this.columns);
    }
}
