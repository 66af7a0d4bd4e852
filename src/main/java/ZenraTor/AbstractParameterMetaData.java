/*
 * Answers JDBC parameter-metadata queries by pairing each 1-based parameter index with an entry in
 * columns, looking that entry's name up in tableMetadata, and reading type, precision, scale and
 * nullability from the ColumnDescriptor it finds. Every per-parameter getter that reads a column
 * goes through getColumn, which calls checkIndex first, so an index outside 1..count throws
 * SQLException. When columns or tableMetadata is null, or the table lacks the name, the getters
 * fall back to VARCHAR, zero or nullable-unknown.
 */
package ZenraTor;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public abstract class AbstractParameterMetaData {
    private boolean closed = false;
    private TableMetadata tableMetadata;
    private List<ColumnInfo> columns;

    public AbstractParameterMetaData(List<ColumnInfo> columns, TableMetadata tableMetadata) {
        this.columns = columns;
        this.tableMetadata = tableMetadata;
    }

    /**
     * A null column list counts as zero parameters, so checkIndex then rejects every index.
     */
    public int getParameterCount() throws SQLException {
        return this.columns != null ? this.columns.size() : 0;
    }

    public String getParameterClassName(int paramIndex) throws SQLException {
        ColumnDescriptor column = this.getColumn(paramIndex);
        // A parameter whose column is not found is reported with the class name for VARCHAR,
        // matching the fallback in getParameterType.
        return column != null ? JdbcTypeMapper.getClassName(column.getType()) : JdbcTypeMapper.getClassName(Types.VARCHAR);
    }

    /**
     * Answers IN for any index without calling checkIndex.
     */
    public int getParameterMode(int paramIndex) throws SQLException {
        return ParameterMetaData.parameterModeIn;
    }

    public int getParameterType(int paramIndex) throws SQLException {
        ColumnDescriptor column = this.getColumn(paramIndex);
        return column != null ? column.getType() : Types.VARCHAR;
    }

    public String getParameterTypeName(int paramIndex) throws SQLException {
        int sqlType = Types.VARCHAR;
        ColumnDescriptor column = this.getColumn(paramIndex);
        if (column != null) {
            sqlType = column.getType();
        }

        // Any failure while naming the type is turned into an SQLException so callers see only the
        // declared exception.
        try {
            return TypeNames.nameOf(sqlType);
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    public int getPrecision(int paramIndex) throws SQLException {
        ColumnDescriptor column = this.getColumn(paramIndex);
        return column != null ? column.getPrecision() : 0;
    }

    public int getScale(int paramIndex) throws SQLException {
        ColumnDescriptor column = this.getColumn(paramIndex);
        return column != null ? column.getScale() : 0;
    }

    public int isNullable(int paramIndex) throws SQLException {
        ColumnDescriptor column = this.getColumn(paramIndex);
        // Found columns map to nullable or no-nulls by their own flag; a missing column gives
        // nullable-unknown.
        return column != null ? column.isNullable()?ParameterMetaData.parameterNullable:ParameterMetaData.parameterNoNulls : ParameterMetaData.parameterNullableUnknown;
    }

    public boolean isSigned(int paramIndex) throws SQLException {
        return false;
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        return null;
    }

    /**
     * Valid indexes run from 1 to the parameter count inclusive; with 3 columns, 0 and 4 both
     * throw with the index placed in the localized message.
     */
    void checkIndex(int paramIndex) throws SQLException {
        int columnCount = this.getParameterCount();
        if(paramIndex >= 1 && paramIndex <= columnCount) return;
        String ERR_INDEX_IS_OUT_OF_RANGE = "Index [{0}] in the parameter metadata is out of range.";
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize(ERR_INDEX_IS_OUT_OF_RANGE, new Object[]{Integer.valueOf(paramIndex)}));
    }

    /**
     * The index is 1-based and the list 0-based, so index 1 reads columns.get(0); hasColumn is
     * checked before getColumn so an unknown name yields null instead of an exception.
     */
    private ColumnDescriptor getColumn(int paramIndex) throws SQLException {
        this.checkIndex(paramIndex);
        if(this.columns != null && this.tableMetadata != null) {
            String columnName = columns.get(paramIndex - 1).getName();
            if (tableMetadata.hasColumn(columnName)) {
                try {
                    return tableMetadata.getColumn(columnName);
                } catch (Exception e) {
                    throw SqlExceptionUtil.toSqlException(e);
                }
            }
            return null;
        }
        return null;
    }
}
