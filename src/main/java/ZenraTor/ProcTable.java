package ZenraTor;

/**
 * INFORMATION_SCHEMA.proc: the catalog has no routines, so it lists none.
 */
final class ProcTable extends InfoSchemaScanBase {

    /**
     * Only the columns are passed on; this class adds no rows.
     */
    public ProcTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }
}
