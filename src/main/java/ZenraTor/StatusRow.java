package ZenraTor;

/**
 * One row of a status table: its values in the table's column order, and the statement it was
 * fetched for.
 */
class StatusRow {
    /**
     * values[i] belongs to columns[i].
     */
    final ColumnDescriptor[] columns;
    final Object[] values;
    /**
     * Null until setTable is called; the constructor leaves table and statement unset.
     */
    private StatusTableBase table;
    private QueryDefinition statement;

    StatusRow(ColumnDescriptor[] columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }

    void setTable(StatusTableBase table) {
        this.table = table;
    }

    void setStatement(QueryDefinition statement) {
        this.statement = statement;
    }

    QueryDefinition getStatement() {
        return this.statement;
    }
}
