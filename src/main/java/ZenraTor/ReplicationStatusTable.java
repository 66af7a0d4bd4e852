/*
 * Provides a replication status table holding five columns per replicated table, read as one row
 * keyed by table name. `create` builds a configured copy from a session, connection and table
 * reference. `fetchRow` loads the stored row for a query's table, and `getFieldValue` maps field
 * names either to those stored values or to values derived from the session and the query.
 */
package ZenraTor;

import java.sql.Connection;

class ReplicationStatusTable extends StatusTableBase
{
    /**
     * Columns are, in order, TableName, LastModTime, LastRunTime, Status and Info, with JDBC type
     * codes 12 (VARCHAR) and 93 (TIMESTAMP). getFieldValue reads row values by these positions, so
     * reordering this array changes which value each field returns.
     */
    private static ColumnDescriptor[] columns = { new ColumnDescriptor(1, "", "", "", "", "TableName", null, 12, 250, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(2, "", "", "", "", "LastModTime", null, 93, 20, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(3, "", "", "", "", "LastRunTime", null, 93, 20, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(4, "", "", "", "", "Status", null, 12, 1, -1, -1, false, false, false, true, true, false, false, null, null, null), new ColumnDescriptor(5, "", "", "", "", "Info", null, 12, 4000, -1, -1, false, false, false, true, true, false, false, null, null, null) };
    private SessionContext spec;
    private Connection connection;
    private TableRef table;
    private SessionContext context;
    
    @Override
    public boolean isCurrent() {
        return StatusTables.current() instanceof ReplicationStatusTable;
    }
    
    @Override
    public boolean matchesColumns(final ColumnDescriptor[] array) {
        return columnsMatch(ReplicationStatusTable.columns, array);
    }
    
    @Override
    public StatusTableBase create(final SessionContext sessionContext, final Connection connection, final TableRef table, final SessionContext context) {
        final ReplicationStatusTable statusTable = new ReplicationStatusTable();
        statusTable.spec = sessionContext;
        statusTable.connection = connection;
        statusTable.table = table;
        statusTable.context = context;
        return statusTable;
    }
    
    @Override
    public void ensureTable() throws Exception {
        StatusTableSchema.ensure(this.connection, this.table, false);
    }
    
    @Override
    public StatusRow fetchRow(final QueryDefinition statement, final String s, final String s2) throws Exception {
        final String sql = ErrorFactory.localize("SELECT {0} FROM {1} WHERE TableName = @p1", new String[] { selectList(ReplicationStatusTable.columns), this.table.getFullName() });
        final RowContext rowContext = new RowContext();
        rowContext.add(new ColumnValue("@p1", 12, statement.getTable().getName()));
        final Object[] values = fetchSingleRow(this.connection, sql, rowContext);
        if (values != null) {
            final StatusRow row = new StatusRow(ReplicationStatusTable.columns, values);
            row.setTable(this);
            row.setStatement(statement);
            return row;
        }
        return null;
    }
    
    @Override
    public Object getFieldValue(final String name, final StatusRow row) throws Exception {
        if (name.equals("_id")) {
            final String source = ReplicationInfo.sourceName(this.spec);
            final String destination = ReplicationInfo.destinationName(this.spec);
            return ReplicationInfo.buildId(ReplicationInfo.replicateId(row.getStatement()), source, destination);
        }
        if (name.equals("ReplicateId")) {
            return ReplicationInfo.replicateId(row.getStatement());
        }
        if (name.equals("Source")) {
            return ReplicationInfo.sourceName(this.spec);
        }
        if (name.equals("Destination")) {
            return ReplicationInfo.destinationName(this.spec);
        }
        if (name.equals("Query")) {
            return queryText(row.getStatement());
        }
        if (name.equals("LastModTime")) {
            return row.values[1];
        }
        if (name.equals("LastRunTime")) {
            return row.values[2];
        }
        if (name.equals("Status")) {
            return row.values[3];
        }
        if (name.equals("Info")) {
            return row.values[4];
        }
        if (name.equals("AffectedRows")) {
            return parseAffectedRows((String)row.values[4]);
        }
        if (name.equals("Other")) {
            return null;
        }
        throw new Exception("Unknown status table field.");
    }
    
    /**
     * Takes the text after the first "Records affected: " marker, so "Done. Records affected: 42"
     * gives 42. When the info is null or lacks the marker, the result stays 0; otherwise 0 is also
     * passed as the fallback to StringUtils.toInt.
     */
    private static int parseAffectedRows(final String info) throws Exception {
        int count = 0;
        if (info != null) {
            final String marker = "Records affected: ";
            final int index = info.indexOf(marker);
            if (index > -1) {
                count = StringUtils.toInt(info.substring(index + marker.length()), 0);
            }
        }
        return count;
    }
    
    /**
     * The column list is cleared on a clone, not on the statement the row holds, before the query
     * is normalized and rendered as text.
     */
    private static String queryText(QueryDefinition statement) throws Exception {
        statement = (QueryDefinition)statement.clone();
        statement.setColumns(new ExprList<ColumnItem>());
        return ReplicationInfo.toText(ReplicationInfo.normalize(statement));
    }
}
