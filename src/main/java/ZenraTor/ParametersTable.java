package ZenraTor;

/**
 * INFORMATION_SCHEMA.PARAMETERS: the catalog has no routines, so it lists no parameters.
 */
final class ParametersTable extends InfoSchemaScanBase {

    /**
     * Only the columns are passed on; this class adds no rows.
     */
    public ParametersTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }
}
