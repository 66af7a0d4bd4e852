package ZenraTor;

/**
 * The columns a reader gives for a statement, and the columns a session resolves them to; null
 * until resolved, and when there is nothing to resolve them to.
 */
class ColumnMapping {
    final Statement statement;
    final ColumnDescriptor[] sourceColumns;
    /**
     * Set after construction, once the session resolves the columns; it stays null when there is
     * nothing to map them to.
     */
    ColumnDescriptor[] mappedColumns;

    ColumnMapping(Statement statement, ColumnDescriptor[] sourceColumns) {
        this.statement = statement;
        this.sourceColumns = sourceColumns;
    }
}
