package ZenraTor;

/**
 * Where a value of a result comes from, and the column it fills.
 */
public interface ValueSource {

    public boolean isNull();

    public Object getValue(ResultSetReader scope, int index) throws Exception;

    public String getString(ResultSetReader scope) throws Exception;

    public ColumnDescriptor toColumnMetadata() throws Exception;
}
