package ZenraTor;

/**
 * Delegates column access to the wrapped object when it supports ColumnValueSource, and is
 * otherwise empty.
 */
class DelegatingColumnWrapper extends DelegatingBase implements ColumnValueSource {
    protected DelegatingColumnWrapper(QueryContext queryContext, ClientInfo clientInfo, WrappedObject instance) {
        super(queryContext, clientInfo, instance);
    }

    @Override // ZenraTor.ColumnValueSource
    public ColumnInfo[] getColumns() {
        if (this.wrapped instanceof ColumnValueSource) {
            return ((ColumnValueSource) this.wrapped).getColumns();
        }
        // A wrapped object without column support yields an empty array, not null.
        return new ColumnInfo[0];
    }

    @Override // ZenraTor.ColumnValueSource
    public Object getValue(String name, int row) throws Exception {
        if (this.wrapped instanceof ColumnValueSource) {
            // The listener is told about each value read unless the wrapper is muted. The event
            // fires only when the read is delegated.
            if (this.listener != null && !this.muted) {
                this.listener.onEvent(this.context, 3, 1);
            }
            return ((ColumnValueSource) this.wrapped).getValue(name, row);
        }
        return null;
    }

    @Override // ZenraTor.ColumnValueSource
    public Object getValue(int index) throws Exception {
        if (this.wrapped instanceof ColumnValueSource) {
            if (this.listener != null && !this.muted) {
                this.listener.onEvent(this.context, 3, 1);
            }
            return ((ColumnValueSource) this.wrapped).getValue(index);
        }
        return null;
    }
}
