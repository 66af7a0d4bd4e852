package ZenraTor;

/**
 * Walks the tables and columns a dialect creates; subclasses change the columns on the way. The
 * flags ask for BIGINT keys and DOUBLE floating columns; the base changes nothing.
 */
public class ConnectionFactory {
    protected final JdbcDialect dialect;
    protected final boolean int64keys;
    protected final boolean double4create;

    public ConnectionFactory(JdbcDialect dialect, boolean int64keys, boolean double4create) {
        this.dialect = dialect;
        this.int64keys = int64keys;
        this.double4create = double4create;
    }

    /**
     * Starts a table; false skips it.
     */
    protected boolean beginTable(QueryMetadata md) throws Exception {
        // The base takes every table.
        return true;
    }

    /**
     * This returns the column to use in place of col. The base returns it unchanged, whatever the
     * flags say.
     */
    protected ColumnDefinition processColumn(ColumnDefinition col) throws Exception {
        return col;
    }
}
