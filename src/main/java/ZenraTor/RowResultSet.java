package ZenraTor;

import java.util.List;

/**
 * The rows of an operation from a server that answers with rows (before protocol V6).
 */
public class RowResultSet extends ThriftResultSet {
    private List<TRow> page;

    public RowResultSet(CommandInfo command, TableSchema schema, TOperationHandle handle,
            ClientSession session, int pageSize, int queueSize, Object options, SessionContext context) {
        super(command, schema, handle, session, pageSize, queueSize, options, context);
    }

    @Override
    protected int loadPage(TRowSet rows) {
        // Only the latest page is kept; loading a page replaces the last one.
        this.page = rows.rows;
        // A page with no row list counts as 0 rows.
        return this.page == null ? 0 : this.page.size();
    }

    @Override
    protected Object getRaw(int row, int column) {
        // row indexes the current page, not the whole result.
        TColumnValue cell = this.page.get(row).colVals.get(column);
        Object value = cell.getFieldValue();
        if (value instanceof BoolValue) {
            // An unset value reads as SQL NULL, so each wrapper's value is read only when it is
            // set.
            return ((BoolValue)value).isSetValue() ? ((BoolValue)value).value : null;
        } else if (value instanceof ByteValueStruct) {
            return ((ByteValueStruct)value).isSetValue() ? ((ByteValueStruct)value).value : null;
        } else if (value instanceof Int16Value) {
            return ((Int16Value)value).isSetValue() ? ((Int16Value)value).value : null;
        } else if (value instanceof I32ValueStruct) {
            return ((I32ValueStruct)value).isValueSet() ? ((I32ValueStruct)value).value : null;
        } else if (value instanceof TI64Value) {
            // This value is returned without a set check.
            return ((TI64Value)value).value;
        } else if (value instanceof DoubleValue) {
            return ((DoubleValue)value).isSetValue() ? ((DoubleValue)value).value : null;
        } else if (value instanceof TStringValue) {
            return ((TStringValue)value).value;
        }
        // A cell of any other kind reads as null.
        return null;
    }
}
