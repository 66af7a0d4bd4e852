package ZenraTor;

/**
 * The type name a column shows: the server's own name (its displayDataType) when it has one,
 * else the name of its JDBC type.
 */
public class TypeNameFormatter {

    public static String getTypeName(ColumnDescriptor column, TypeConverter converter) throws DriverException {
        String name = column.getProperty("displayDataType");
        // An empty displayDataType falls back to the JDBC name, e.g. type 4 gives INTEGER.
        return StringUtils.isEmpty(name) ? TypeNames.nameOf(column.getType()) : name;
    }
}
