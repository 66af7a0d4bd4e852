package ZenraTor;

import java.util.ArrayList;

/**
 * A system table whose rows come from the host's catalog. By default it lists none: the catalog's
 * sources give no columns, indexes, keys or routines a row could be made of.
 */
abstract class InfoSchemaScanBase extends SystemTable {
    protected final CatalogContext context;

    protected InfoSchemaScanBase(CatalogContext context, ColumnDescriptor[] columns) {
        super(columns);
        this.context = context;
    }

    /**
     * Returns the same context passed to the constructor.
     */
    protected CatalogContext getSchemaInfo() {
        return this.context;
    }

    @Override
    public ResultSetReader execute() throws Exception {
        // Gives the declared columns with no rows, so callers see the table's shape even when it
        // is empty. Subclasses override this to supply rows.
        return new ResultSetImpl(this.context, new ArrayList<RowData>(), this.columns);
    }
}
