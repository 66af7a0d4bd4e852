/*
 * Declares the callbacks a client implements to receive result metadata one piece at a time:
 * column descriptions, status flags with an affected count, partition entries, role entries and a
 * comment string, on top of whatever BaseSink declares.
 */
package ZenraTor;

/**
 * Callback interface for implementing on client side to accept metadata
 *
 */

public interface ResultSink extends BaseSink
{
    public void addColumn(String catalogName, String tableName, final int index,
        String columnName, long length, String type, String scaleAndPrec,
        String mysqlType, String collation,
        boolean isBin, boolean isNull, int fractional);

    public void setFlags(int status, int affected, boolean[] stats);

    public void addPartition(String catalogName,
        String schemaName, String tableName, boolean columnPartition, int ordinalPos);

    public void addRole(String catalogName, String schemaName, String grantor, String role, String hierarchy);

    void setComment(String s);
}
