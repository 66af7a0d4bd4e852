package ZenraTor;

import java.sql.Connection;

class ReplicationStatusTable extends StatusTableBase
{
    /**
     * Column order fixes the row index used by getFieldValue: TableName is 0, LastModTime 1,
     * LastRunTime 2, Status 3 and Info 4. Reordering these entries shifts every values[] lookup
     * below.
     */
    private static ColumnDescriptor[] columns = { new ColumnDescriptor(1, "", "", "", "", "TableName", null, 12, 250, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(2, "", "", "", "", "LastModTime", null, 93, 20, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(3, "", "", "", "", "LastRunTime", null, 93, 20, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(4, "", "", "", "", "Status", null, 12, 1, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(5, "", "", "", "", "Info", null, 12, 4000, -1, -1, false, false, false, true, true, false, false, null, null, null) };
    private SessionContext spec;
    private Connection connection;
    private TableRef table;
    private SessionContext context;
    
    @Override
    public boolean isCurrent() {
        // This is true only when the globally current status table is a replication one, not when
        // the check is about this instance.
        return StatusTables.current() instanceof ReplicationStatusTable;
    }
    
    @Override
    public boolean matchesColumns(final ColumnDescriptor[] array) {
        return columnsMatch(ReplicationStatusTable.columns, array);
    }
    
    @Override
    public StatusTableBase create(final SessionContext sessionContext, final Connection connection, final TableRef table, final SessionContext context) {
        // A fresh instance is built per call, so the static column set is shared and the
        // per-session fields are not.
        final ReplicationStatusTable columns = new ReplicationStatusTable();
        columns.spec = sessionContext;
        columns.connection = connection;
        columns.table = table;
        columns.context = context;
        return columns;
    }
    
    @Override
    public void ensureTable() throws Exception {
        StatusTableSchema.ensure(this.connection, this.table, false);
    }
    
    @Override
    public StatusRow fetchRow(final QueryDefinition statement, final String s, final String s2) throws Exception {
        // Only the table name is bound as a parameter; the column list and qualified table name
        // are built into the SQL text.
        final String sql = ErrorFactory.localize("SELECT {0} FROM {1} WHERE TableName = @p1", new String[] { selectList(ReplicationStatusTable.columns), this.table.getFullName() });
        final RowContext rowContext = new RowContext();
        rowContext.add(new ColumnValue("@p1", 12, statement.getTable().getName()));
        final Object[] values = fetchSingleRow(this.connection, sql, rowContext);
        // No matching row gives null instead of an empty row.
        if (values != null) {
            final StatusRow row = new StatusRow(ReplicationStatusTable.columns, values);
            row.setTable(this);
            row.setStatement(statement);
            return row;
        }
        return null;
    }
    
    @Override
    public Object getFieldValue(final String anObject, final StatusRow row) throws Exception {
        // Only _id, ReplicateId, Source, Destination and Query are derived from the statement and
        // session; the rest read stored columns. Any other name throws.
        if (anObject.equals("_id")) {
            final String source = ReplicationInfo.sourceName(this.spec);
            final String destination = ReplicationInfo.destinationName(this.spec);
            return ReplicationInfo.buildId(ReplicationInfo.replicateId(row.getStatement()), source, destination);
        }
        if (anObject.equals("ReplicateId")) {
            return ReplicationInfo.replicateId(row.getStatement());
        }
        if (anObject.equals("Source")) {
            return ReplicationInfo.sourceName(this.spec);
        }
        if (anObject.equals("Destination")) {
            return ReplicationInfo.destinationName(this.spec);
        }
        if (anObject.equals("Query")) {
            return queryText(row.getStatement());
        }
        if (anObject.equals("LastModTime")) {
            return row.values[1];
        }
        if (anObject.equals("LastRunTime")) {
            return row.values[2];
        }
        if (anObject.equals("Status")) {
            return row.values[3];
        }
        if (anObject.equals("Info")) {
            return row.values[4];
        }
        if (anObject.equals("AffectedRows")) {
            // This reads the Info column (index 4), not a column of its own.
            return parseAffectedRows((String)row.values[4]);
        }
        if (anObject.equals("Other")) {
            return null;
        }
        throw new Exception("Unknown status table field.");
    }
    
    /**
     * Returns 0 when the text is null, lacks the marker, or what follows it fails to parse. For
     * "Done. Records affected: 42" it returns 42.
     */
    private static int parseAffectedRows(final String s) throws Exception {
        int count = 0;
        if (s != null) {
            final String s2 = "Records affected: ";
            final int index = s.indexOf(s2);
            if (index > -1) {
                count = StringUtils.toInt(s.substring(index + s2.length()), 0);
            }
        }
        return count;
    }
    
    private static String queryText(QueryDefinition statement) throws Exception {
        // The statement is cloned so that clearing its items does not change the caller's
        // statement.
        statement = (QueryDefinition)statement.clone();
        statement.setColumns(new ExprList<ColumnItem>());
        return ReplicationInfo.toText(ReplicationInfo.normalize(statement));
    }
}
