package ZenraTor;

/**
 * INFORMATION_SCHEMA.TABLE_CONSTRAINTS: the catalog has no keys, so it lists no constraints.
 */
final class TableConstraintsTable extends InfoSchemaScanBase {

    /**
     * Only passes the context and columns on to the base.
     */
    public TableConstraintsTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }
}
