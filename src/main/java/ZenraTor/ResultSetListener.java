/*
 * Callback interface for a consumer of metadata events. It has begin and end calls for schemas,
 * tables and procedures, begin calls for functions and constraints, and single calls for key
 * pairs, indexed columns and column lists.
 */
package ZenraTor;

public interface ResultSetListener {
    public abstract void onConstraintPair(String schemaName, String tableName);

    public void onSchemaEnd(String name);

    /**
     * Like every method in an interface, this one is public and abstract even without those
     * modifiers.
     */
    abstract void onTableBegin(String catalogName, String schemaName, String tableName, boolean isExtended);

    abstract void onTableEnd(String tableName);

    abstract void onColumnIndexed(int idx, String columnHive);

    abstract void onColumnList(String key, String[] value);

    public abstract void onProcedureBegin(String procName);

    public abstract void onProcedureEnd(String procName);

    public abstract void onFunctionBegin(String funcName);

    public abstract void onKeyPair(String key, String value);

    public abstract void onConstraintBegin(String key, String value, String tCapsName, boolean isImported);

    public abstract void onSchemaStart(String name);
}
