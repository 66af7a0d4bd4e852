package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * INFORMATION_SCHEMA.SCHEMATA: one row for each database of the catalog.
 */
final class SchemataTable extends InfoSchemaScanBase {

    public SchemataTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }

    @Override
    public ResultSetReader execute() throws Exception {
        List<RowData> rows = new ArrayList<RowData>();
        // One row per database. The catalog name is always "def", and the character set and
        // collation are the same for every row.
        for (DatabaseEntry database : getSchemaInfo().databases) {
            rows.add(new TableBuilder().set("CATALOG_NAME", "def").set("SCHEMA_NAME", database.name)
                    .set("DEFAULT_CHARACTER_SET_NAME", "utf8").set("DEFAULT_COLLATION_NAME", "utf8_general_ci").build());
        }
        return new ResultSetImpl(this.context, rows, this.columns);
    }
}
