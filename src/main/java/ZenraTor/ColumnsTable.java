package ZenraTor;

/**
 * INFORMATION_SCHEMA.COLUMNS: the host's catalog gives no column a row could be made of, so it lists none.
 */
final class ColumnsTable extends InfoSchemaScanBase {

    /**
     * Only the column layout is passed on; this class adds no rows of its own.
     */
    public ColumnsTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }
}
