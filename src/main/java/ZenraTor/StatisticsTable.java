package ZenraTor;

/**
 * INFORMATION_SCHEMA.STATISTICS: the catalog's indexes give nothing a row could be made of, so it lists none.
 */
final class StatisticsTable extends InfoSchemaScanBase {

    /**
     * Adds nothing to InfoSchemaScanBase; the caller chooses the columns.
     */
    public StatisticsTable(CatalogContext context, ColumnDescriptor[] columns) {
        super(context, columns);
    }
}
