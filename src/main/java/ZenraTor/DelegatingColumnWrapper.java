/*
 * Passes column metadata and values through from TelemetryTask's delegate when that delegate is a
 * ColumnValueSource. Otherwise it returns an empty column array or null values. Each value read
 * first reports to the telemetry object when one exists and is not disabled. Listing columns
 * reports nothing.
 */
package ZenraTor;

class DelegatingColumnWrapper extends TelemetryTask implements ColumnValueSource {
    protected DelegatingColumnWrapper(QueryContext queryContext, ResultSetReader reader, OemKeyHandler instance) {
        super(queryContext, reader, instance);
    }

    @Override // ZenraTor.ColumnValueSource
    public ColumnInfo[] getColumns() {
        if (this.delegate instanceof ColumnValueSource) {
            return ((ColumnValueSource) this.delegate).getColumns();
        }
        return new ColumnInfo[0];
    }

    @Override // ZenraTor.ColumnValueSource
    public Object getValue(String name, int row) throws Exception {
        if (this.delegate instanceof ColumnValueSource) {
            // The report comes before the delegate call, so it is counted even when getValue then
            // throws.
            if (this.iTelemetry != null && !this.fTelemetryDisabled) {
                this.iTelemetry.report(this.cConfig, 3, 1);
            }
            return ((ColumnValueSource) this.delegate).getValue(name, row);
        }
        return null;
    }

    @Override // ZenraTor.ColumnValueSource
    public Object getValue(int index) throws Exception {
        if (this.delegate instanceof ColumnValueSource) {
            if (this.iTelemetry != null && !this.fTelemetryDisabled) {
                this.iTelemetry.report(this.cConfig, 3, 1);
            }
            return ((ColumnValueSource) this.delegate).getValue(index);
        }
        return null;
    }
}
