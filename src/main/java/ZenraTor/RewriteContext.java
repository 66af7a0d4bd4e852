package ZenraTor;

/**
 * What a RewriteStep works on: the query and the columns it gives. A step that changes the
 * columns sets resultColumns.
 */
public class RewriteContext {
    final QueryMetadata source;
    final ColumnDescriptor[] columns;
    /**
     * Null until a step changes the columns.
     */
    ColumnDescriptor[] resultColumns;

    public RewriteContext(QueryMetadata source, ColumnDescriptor[] columns) {
        this.source = source;
        this.columns = columns;
    }
}
