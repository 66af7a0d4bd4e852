package ZenraTor;

/**
 * INFORMATION_SCHEMA.ROUTINES: the catalog has no routines, so it lists none.
 */
final class RoutinesTable extends InfoSchemaScanBase {

    public RoutinesTable(CatalogContext context, ColumnDescriptor[] columns) {
        // Takes the base scan as it is, adding no member.
        super(context, columns);
    }
}
