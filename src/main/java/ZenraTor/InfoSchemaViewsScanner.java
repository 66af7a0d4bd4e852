package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Scanner for INFORMATION_SCHEMA.Views
 *
 */
final class InfoSchemaViewsScanner extends InfoSchemaScanBase {

    public InfoSchemaViewsScanner(CatalogContext context, ColumnDescriptor[] columns) throws Exception {
        super(context, columns);
    }

    /**
     * Generates the result set for Views, one row for each table of every database
     *
     * @return Client result set
     * @throws Exception
     */
    @Override
    public ResultSetReader execute() throws Exception {
        final List results = new ArrayList<>();

        // Get all databases and their tables
        for (final DatabaseEntry dbEntry : getSchemaInfo().databases) {
            // Starts empty so a database whose table lookup fails adds no rows instead of aborting
            // the whole listing.
            TableEntry[] tables = new TableEntry[0];
            try {
                // Null arguments pass no filter, so every table of this database is requested.
                tables = dbEntry.tableSource.getTables(null, null, null);
            } catch (Exception ex) {
                // Report error but continue with other databases
                if (warningListener != null)
                    warningListener.log(0, warningSource, StringUtils.getMessage(ex));
            }
            // Every table becomes a row typed VIEW; no check separates real views from ordinary
            // tables.
            for (final TableEntry tbl : tables) {
                final RowData rowData = buildViewRow(dbEntry, tbl);
                results.add(rowData);
            }
        }

        // Rows keep the order databases are listed, then the order each source returns its tables.
        return new ResultSetImpl(context, results, columns);
    }

    /**
     * Builds a view row from table and database
     *
     * @param dbEntry
     * @param tbl
     * @return new row data
     * @throws DriverException
     */
    private RowData buildViewRow(final DatabaseEntry dbEntry, final TableEntry tbl) throws DriverException {

        final RowData extractedRow = new RowData();

        // Catalog is always the fixed value "def", whatever database the row belongs to.
        extractedRow.setValue("TABLE_CATALOG", "def");//$NON-NLS-1$
        extractedRow.setValue("TABLE_SCHEMA",
            dbEntry.name);
        extractedRow.setValue("TABLE_NAME", tbl.getName());
        extractedRow.setValue("TABLE_TYPE", "VIEW");//$NON-NLS-1$
        // Definition, definer and security type are left empty rather than null.
        extractedRow.setValue("VIEW_DEFINITION", "");//$NON-NLS-1$
        extractedRow.setValue("CHECK_OPTION", "NONE");//$NON-NLS-1$
        extractedRow.setValue("IS_UPDATABLE", "NO");//$NON-NLS-1$
        extractedRow.setValue("DEFINER", "");//$NON-NLS-1$
        extractedRow.setValue("SECURITY_TYPE", "");//$NON-NLS-1$
        // Character set and collation are fixed constants, not read from the table or session.
        extractedRow.setValue("CHARACTER_SET_CLIENT", "utf8");//$NON-NLS-1$
        extractedRow.setValue("COLLATION_CONNECTION", "utf8_general_ci");//$NON-NLS-1$

        return extractedRow;
    }
}
