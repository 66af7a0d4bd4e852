package ZenraTor;

/**
 * INFORMATION_SCHEMA.KEY_COLUMN_USAGE: the catalog has no keys, so it lists none.
 */
final class KeyColumnUsageTable extends InfoSchemaScanBase {

    /**
     * Nothing is overridden, so the rows are whatever InfoSchemaScanBase gives for these columns.
     */
    public KeyColumnUsageTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }
}
