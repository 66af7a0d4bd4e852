/*
 * Exposes JDBC result-set metadata over an array of ColumnDescriptor objects. Each method takes
 * the 1-based JDBC column index and reads element column - 1. An index of 0 or one above the
 * column count throws ArrayIndexOutOfBoundsException. Display sizes are computed once, in the
 * constructor, through the session's DisplaySizeCalculator. Type names are computed on first
 * request and cached per column. The connection option UseColumnLabelAsColumnName changes what
 * getColumnName and getTableName return.
 */
package ZenraTor;

import java.sql.SQLException;
import java.sql.Types;

public class ColumnMetadata implements java.sql.ResultSetMetaData
    {
    /**
     * These values match the java.sql.ResultSetMetaData constants of the same names. isNullable
     * returns only columnNullable or columnNoNulls, never columnNullableUnknown.
     */
    public static final int columnNoNulls = 0;
    public static final int columnNullable = 1;
    public static final int columnNullableUnknown = 2;

    public static final int METADATA_CALL_INFO = 5;
    private JdbcConnection connection;
    private ColumnDescriptor[] columns;
    /**
     * Has one entry per column, in the same order as columns, and is null when columns is null.
     */
    private int[] displaySizes;
    private QueryMetadata statement;
    private boolean useColumnLabel;
    private TypeConverter typeConverter;
    /**
     * A null entry means the name has not been computed yet. The array is only created when
     * columns is non-null.
     */
    private String[] typeNameCache;

    public ColumnMetadata(JdbcConnection conn, ColumnDescriptor[] col, QueryMetadata stat)
        {
            this.connection = conn;
            this.columns = col;
            // computeDisplaySizes reads this.connection, so the connection must be assigned before
            // this call.
            this.displaySizes = this.computeDisplaySizes(this.columns);
            this.statement = stat;
            // The option defaults to false when the connection does not set it.
            this.useColumnLabel = this.connection.getDataConnection().getBooleanOption("UseColumnLabelAsColumnName", false);
            this.typeConverter = this.connection.getDataConnection().getTypeConverter();
            if (this.columns != null)
                {
                    this.typeNameCache = new String[col.length];
                }

        }

    public int getColumnCount() throws SQLException
        {
            // A null column array counts as zero columns rather than failing.
            return this.columns != null ? this.columns.length : 0;
        }

    public boolean isAutoIncrement(int column) throws SQLException
        {
            return this.columns[column - 1].isAutoIncrement();
        }

    public boolean isCaseSensitive(int column) throws SQLException
        {
        return true;
        }

    public boolean isSearchable(int column) throws SQLException
        {
        return false;
        }

    public boolean isCurrency(int column) throws SQLException
        {
        return false;
        }

    public int isNullable(int column) throws SQLException
        {
        return this.columns[column - 1].isNullable() ? columnNullable : columnNoNulls;
        }

    public boolean isSigned(int column) throws SQLException
        {
        String unSigned = null;
            // Returns true only when the IsUnsigned property is present and equals "false". A
            // missing property gives false.
            if((unSigned = this.columns[column - 1].getProperty("IsUnsigned")) != null) {
                return StringUtils.isEqual("false", unSigned);
            } else {
                return false;
            }
        }

    public int getColumnDisplaySize(int column) throws SQLException
        {
            return displaySizes[column - 1];
        }

    public String getColumnLabel(int column) throws SQLException
        {
            // When the label is empty, the column name is used instead.
            String label = this.columns[column - 1].getLabel();
            if (!StringUtils.isEmpty(label)) {
                return label;
            } else {
                return this.columns[column - 1].getName();
            }
        }

    public String getColumnName(int column) throws SQLException
        {
            return this.useColumnLabel ? this.getColumnLabel(column) : this.columns[column - 1].getName();
        }

    public String getSchemaName(int column) throws SQLException
        {
        return columns[column - 1].getSchemaName();
        }

    public int getPrecision(int column) throws SQLException
    {
        // getColumnType is used rather than the raw descriptor type, so vendor subtypes of OTHER
        // reach the Types.OTHER case.
        int type = this.getColumnType(column);
        int precision = this.columns[column - 1].getColumnLength();

        // A negative column length gives precision 0 for every type, before the switch is reached.
        if(precision > -1)
        {
            switch(type)
            {
                case Types.TINYINT:
                case Types.BIGINT:
                case Types.NUMERIC:
                case Types.DECIMAL:
                case Types.SMALLINT:
                case Types.FLOAT:
                case Types.DOUBLE:
                    // Numeric types report the descriptor's precision, not its column length.
                    return this.columns[column - 1].getPrecision();

                case Types.LONGVARBINARY:
                case Types.VARBINARY:
                case Types.BINARY:
                case Types.VARCHAR:
                case Types.BOOLEAN:
                case Types.DATE:
                case Types.TIME:
                case Types.TIMESTAMP:
                case Types.OTHER:
                case Types.JAVA_OBJECT:
                case Types.BLOB:
                    return precision;

                case Types.INTEGER:
                	// A connection-level integerprecision other than -1 overrides the descriptor.
                	// For example, integerprecision=10 makes every INTEGER column report 10.
                	int int_prec = this.connection.getDataConnection().getIntProperty("integerprecision", -1);
                	if(-1 != int_prec) {
                		return int_prec;
                	}
                    return this.columns[column - 1].getPrecision();

                default:
                    return precision;
            }
        }
        return 0;
    }

    public int getScale(int column) throws SQLException
    {
        int scale = this.columns[column - 1].getScale();
        // A negative scale is reported as 0.
        return scale > -1 ? scale : 0;
    }

    public String getTableName(int column) throws SQLException
        {
            // In label mode the table name is always the empty string.
            return this.useColumnLabel ? "" : this.columns[column - 1].getTableName();
        }

    public String getCatalogName(int column) throws SQLException
        {
        return this.columns[column - 1].getCatalogName();
        }

    public String getColumnClassName(int columnIndex) throws SQLException
    {
        // The class name is looked up from the masked type, so every OTHER subtype maps like plain
        // OTHER.
        return JdbcTypeMapper.getClassName(this.getColumnType(columnIndex));
    }

    public int getColumnType(int column) throws SQLException
    {
        // For example, a raw type of 0x10000 | 1111 (66647) has low 16 bits equal to Types.OTHER
        // (1111), so 1111 is returned.
        int datatype = this.columns[column - 1].getType();
        // vendor-specific subtypes of OTHER carry extra bits above the low 16
        if (Types.OTHER == (0xFFFF & datatype)) {
            return Types.OTHER;
        }
        return datatype;
    }

    public String getColumnTypeName(int column) throws SQLException {
        String columnTypeName = null;

        // Only the first call per column runs the formatter. If it throws, the DriverException is
        // rethrown as an SQLException, nothing is cached, and a later call tries again.
        if(this.typeNameCache[column - 1] == null) {
            ColumnDescriptor col = this.columns[column - 1];

            try {
                columnTypeName = TypeNameFormatter.getTypeName(col, this.typeConverter);
            } catch (DriverException ex) {
                throw SqlExceptionUtil.toSqlException(ex);
            }

            this.typeNameCache[column - 1] = columnTypeName;
        }

        return this.typeNameCache[column - 1];
    }

    public boolean isReadOnly(int column) throws SQLException
    {
        return this.columns[column - 1].isReadOnly();
    }

    public boolean isWritable(int column) throws SQLException
    {
        // isSearchable always returns false, so this does too.
        return this.isSearchable(column);
    }

    public boolean isDefinitelyWritable(int column) throws SQLException
    {
        return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return null;
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return false;
    }

    /**
     * Package-private access to any named descriptor property, with the same 1-based indexing.
     */
    String getColumnProperty(int columnIndex, String propertyName) {
        return this.columns[columnIndex - 1].getProperty(propertyName);
    }

    private int [] computeDisplaySizes(ColumnDescriptor columnDescriptions[]) {

        // A null descriptor array gives a null size array, which the constructor stores as
        // displaySizes.
        if ( columnDescriptions == null )
            return null;

        int length  = columnDescriptions.length;
        int displaysizes[] = new int[length];
        DisplaySizeCalculator displaySizeCalculator = connection.session.getDisplaySizeCalculator();

        for ( int count = 0; count < length; count++ )
        {
            ColumnDescriptor desc = columnDescriptions[count];
            // A column counts as character data when its descriptor says so or when it has a
            // non-empty References property.
            boolean isChar =  desc.isCharType() || !StringUtils.isEmpty(desc.getProperty("References"));
            displaysizes[count] = displaySizeCalculator.getDisplaySize(desc.getType(), desc.getColumnLength(), isChar);
        }
        return displaysizes;

    }
}
